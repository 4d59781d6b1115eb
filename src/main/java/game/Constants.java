/*
 * Shared static values: key codes compared against Canvas key events, and links and texts for the
 * help, about and story screens. Only the key codes are final; the strings can be reassigned at
 * run time.
 */
package game;

public class Constants {

	//Key Codes
	public static final int UP_KEY				= -1;
	/**
	 * Negative values are the raw handset codes for direction, select and soft keys, as passed to
	 * keyPressed.
	 */
	public static final int DOWN_KEY			= -2;
	public static final int RIGHT_KEY			= -4;
	public static final int LEFT_KEY			= -3;

	public static final int OK_KEY				= -5;
	public static final int RIGHT_SOFT_KEY		= -7;
	public static final int LEFT_SOFT_KEY		= -6;
	/**
	 * ZERO_KEY to NINE_KEY equal the character codes of '0' to '9', so keyCode - ZERO_KEY gives
	 * the digit pressed; HASH_KEY is the code of '#'.
	 */
	public static final int ZERO_KEY			= 48;
	public static final int ONE_KEY				= 49;
	public static final int TWO_KEY				= 50;
	public static final int THREE_KEY			= 51;
	public static final int FOUR_KEY			= 52;
	public static final int FIVE_KEY			= 53;
	public static final int SIX_KEY				= 54;
	public static final int SEVEN_KEY			= 55;
	public static final int EIGHT_KEY			= 56;
	public static final int NINE_KEY			= 57;
	public static final int ASTERIC_KEY			= 117;
	public static final int HASH_KEY			= 35;
	public static final int CLEAR_KEY 			= -8;	
	
	public static String moreURL = "http://studio-home.example/j2me/paidApp/talkingcat.html";
	public static String privacy_Policy_URL="http://publisher-site.example/privacypolicy.html";
	public static String HelpUS="If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also. Please click on ads and enable us to keep you provide more application.";
	public static String disclaimer = "The games have been developed by "
		+ " for bringing fun and joy to mobile users.";
	/**
	 * helpText describes touch control, and helpTextNT describes the same actions by keys, for
	 * devices without a touch screen.
	 */
	public static String helpText = "Touch on left side of player to " +
			"move left, right side to move right,on player to Accelerate ";		
	public static String helpTextNT = "Press left key to " +
			"move left and right key to move right,press up key to Accelerate";		
	
	public static String GameStory="Run on Line is inspired from steeplechase." +
			" Here you need to clear an obstacle course by making the character jump " +
			"over various obstacles at the right time. or you can also avoid by sliding" +
			" Beware of the barrier or otherwise you might get yourself hurt end this will" +
			" result in game over. ! Tap on the screen or press up arrow key to make the " +
			"character jump over the obstacle. ! If you fall from Line your game will be over." +
			" ! Collect energy boosters to keep up your energy, otherwise you will slow down " +
			"in the obstacle race.";
	
	public static String moreAppLink = "http://studio-home.example/moreApp/list.html";
}
