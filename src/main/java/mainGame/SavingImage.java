/*
 * Reads an Image's pixels, encodes them as PNG through PNG.toPNG and writes the bytes to the
 * device photos directory as the given name plus ".png". saveImage returns the encoded bytes even
 * when the write fails, because writeToFile handles its own errors; it returns null only if
 * encoding throws.
 */
package mainGame;

import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

public class SavingImage {
    public static byte[] saveImage(Image image, String imagename) {
        System.out.println("save image");
        byte[] bytesArray = null;
        int[] pixel = new int[image.getHeight() * image.getWidth()];
        // A scan length equal to the width packs rows back to back, so a 4x3 image fills all 12
        // ints.
        image.getRGB(pixel, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

        System.out.println("save image1");
        try {
            bytesArray = PNG.toPNG(image.getWidth(), image.getHeight(), pixel);

            System.out.println("save image2");
            writeToFile(bytesArray, imagename);
        } catch (Exception ex) {
            System.out.println("Exception " + ex.toString());
        }
        return bytesArray;
    }

    private static void writeToFile(byte rawImg[], String imageName) {
        try {
            System.out.println("save image3");
            String photosPath = System.getProperty("fileconn.dir.photos");
            System.out.println("save image4");

            FileConnection fcFile = (FileConnection) Connector.open(photosPath
                    + imageName + ".png", Connector.READ_WRITE);
            // FileConnection.create throws if the file already exists, so any old copy is deleted
            // first.
            if (fcFile.exists()) {
                fcFile.delete();
            }
            fcFile.create();

            DataOutputStream dos = fcFile.openDataOutputStream();
            dos.write(rawImg);
            dos.flush();
            dos.close();
            fcFile.close();
        } catch (Exception e) {
            System.err.println("Exception " + e.toString());
        }
    }

}
