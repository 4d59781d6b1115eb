/*
 * Entry MIDlet that, while it is being constructed, probes the platform and audio support, copies
 * launch properties into ConfigValue, builds the menu canvas and the game canvas, and starts the
 * start-up full-screen ad. startApp and pauseApp are empty, so all setup happens in the
 * constructor. The canvases call back into it to switch screens with display.setCurrent and to
 * exit. Both midStop and ExisMainApp end the app through destroyApp.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;

import mainGame.MainGameCanvas;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class AppMidlet extends MIDlet implements FullScreenAdsObserver {
    public Display display;
    public MainCanvas canvas;
    public AppMidlet midlet;
    private String ourHomePageURL = "http://studio-home.example/moreApp/list.html";
    private MainGameCanvas mainGame;
    public GetFullScreenAdd getFullScreenAdd;
    public static String pasString = "Yes";
    private boolean currentSessionFindValue = false;
    public static String isRFWP = "";
    public String Add = "CheckADD";
    public static boolean captureAudio;

    /**
     * Order matters: display must exist before any canvas is shown, and readConfig must run before
     * lunchAdd because the ad is built from ConfigValue.SmIdint and OnOffPath.
     */
    public AppMidlet() {
        midlet = this;
        display = Display.getDisplay(this);
        isNokiaAsha501();
        captureAudio = hasAudioCaptureSupport();
        canvas = new MainCanvas(this);
        readConfig();
        lunchAdd();
        initializationCanvas();

    }

    /**
     * Asks the media manager for the content types of every protocol and returns true if any of
     * them starts with "audio/amr". The loop keeps scanning after a match.
     */
    public boolean hasAudioCaptureSupport() {
        boolean found = false;
        String[] supportedTypes = Manager.getSupportedContentTypes(null);
        for (int index = 0; index < supportedTypes.length; index++) {
            if (supportedTypes[index].startsWith("audio/amr")) {
                found = true;
            }
        }
        return found;
    }

    /**
     * True only when the platform property contains both "50" and "Asha"; a null property gives
     * false.
     */
    public static boolean isNokiaAsha501() {
        boolean _501 = false;

        String model = System.getProperty("microedition.platform");
        if (model != null && model.indexOf("50") != -1) {

            if (model != null && model.indexOf("Asha") != -1) {
                _501 = true;
            }
        }

        return _501;
    }

    public void initializationCanvas() {

        mainGame = new MainGameCanvas(this);
    }

    public void callMainGameCanvas() {
        display.setCurrent(mainGame);
    }

    public void callMainCanvas() {
        System.out.println("comming here");
        display.setCurrent(canvas);
    }

    public void midStop() {

        destroyApp(true);
    }

    public void startApp() {

    }

    public void pauseApp() {

    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    /**
     * An empty URL, or one not starting with "http", is replaced by the home page link. Failures
     * from platformRequest are ignored.
     */
    public void iOpenUrl(String URL) {
        System.out.println("iOpenUrl " + URL);
        if (URL.length() == 0 || !URL.startsWith("http")) {
            URL = ourHomePageURL;
        }
        try {
            System.out.println("iOpenUrl " + URL);
            platformRequest(URL);

        } catch (Exception e) {
        }
    }

    public void readConfig() {
        ConfigValue.AppVer = "Version" + getAppProperty("MIDlet-Version");
        ConfigValue.VenderName = getAppProperty("MIDlet-Vendor");
        ConfigValue.AppNAme = getAppProperty("MIDlet-Name");
        ConfigValue.SmId = getAppProperty("SMID");
        ConfigValue.OnOffPath = getAppProperty("STATS");
        ConfigValue.isOFi = getAppProperty("IOF");
        ConfigValue.Zid = getAppProperty("ZID");
        ConfigValue.innerID = getAppProperty("IA-X-appID");

        ConfigValue.WwwPath = getAppProperty("WWWD");
        // SMID must be a decimal integer: a missing or non-numeric value makes parseInt throw, and
        // construction of the midlet fails.
        ConfigValue.SmIdint = Integer.parseInt(ConfigValue.SmId);

    }

    private void lunchAdd() {
        getFullScreenAdd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
        getFullScreenAdd.showAtStart();

    }

    public void startMainApp() {
        LoadingCanvas loadingCanvas = new LoadingCanvas(this, true);
        display.setCurrent(loadingCanvas);
    }

    public void ExisMainApp() {
        destroyApp(true);

    }

}
