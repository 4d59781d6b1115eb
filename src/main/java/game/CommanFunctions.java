package game;

import javax.microedition.lcdui.Image;

/**
 * Image helpers shared by the canvases.
 */
public class CommanFunctions {

	/**
	 * Returns a new image of exactly width x height, each pixel taken from the nearest pixel of
	 * source; the alpha channel is kept.
	 */
	public static Image scale(Image source, int width, int height) {
		// Nearest-neighbour sampling: integer division floors, so row and column indexes stay
		// below the source size.
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int sourceRow = (y * sourceHeight / height) * sourceWidth;
			for (int x = 0; x < width; x++) {
				// Doubling 160 wide to 320 maps x 319 to column 159, and repeats each column
				// twice.
				pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}
