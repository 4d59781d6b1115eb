/*
 * Timer task that advances the canvas animation and requests a repaint on each run.
 */
package mainGame;

import java.util.TimerTask;

public class MyTimer extends TimerTask
{
	MainGameCanvas mg;
	private boolean isEndTimer=true;
	public MyTimer(MainGameCanvas mg)
	{
		this.mg=mg;
	}
	public void run()
	{
		if(isEndTimer)
		{
			mg.update();
			mg.repaint();
		}
	}
}
