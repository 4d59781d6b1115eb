/*
 * Writes into target a copy of TalkingCat.jad with its SMID value replaced by none, then checks
 * that starting from it leaves no AppMidlet as the current MIDlet.
 */
package game;

import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class ConfigTest {
	@Test
	public void anSmidThatIsNotANumberStopsTheMidletFromStarting() throws Exception {
		Path jad = Paths.get("target", "bad-smid.jad");
		String properties = new String(Files.readAllBytes(Paths.get("TalkingCat.jad")), "UTF-8");
		Files.write(jad, properties.replaceAll("SMID: .*", "SMID: none").getBytes("UTF-8"));
		assertNull(Phone.start(jad.toString()));
	}
}
