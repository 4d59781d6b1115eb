/*
 * Colour constants in 0xRRGGBB form with a zero top byte, passed to Graphics.setColor by the
 * canvases; PINK and FUSCHIA hold the same value.
 */
package game;

public interface Color {
    /**
     * LoadingCanvas fills the whole screen with this before every paint.
     */
    public static final int BLACK = 0x00000000;
    public static final int WHITE = 0x00FFFFFF;
    public static final int PINK = 0x00FF00FF;
    public static final int CYAN = 0x0000FFFF;
    public static final int BLUE = 0x000000FF;
    public static final int DARKBLUE = 0x000000A0;
    /**
     * MainCanvas fills the about panel with this value.
     */
    public static final int LIGHTGREEN = 0x00ADD8E6;
    public static final int PURPLE = 0x00800080;
    public static final int YELLOW = 0x00FFFF00;
    public static final int LIME = 0x0000FF00;
    public static final int FUSCHIA = 0x00FF00FF;
    public static final int SILVER = 0x00C0C0C0;
    public static final int GREY = 0x00808080;
    public static final int ORANGE = 0x00FFA500;
    public static final int BROWN = 0x00A52A2A;
    public static final int MAROON = 0x00800000;
    public static final int GREEN = 0x00008000;
    public static final int OLIVE = 0x00808000;
}
