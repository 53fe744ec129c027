package mod.lwhrvw.astrocraft.overlays;

import com.mojang.blaze3d.vertex.BufferBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class ConstellationRenderer {
    /**
     * Define a common Constellation. A constellation contains multiple lines.
     */
    private static class Constellation {
        ArrayList<Line> lines = new ArrayList<Line>();

        /**
         * Creates an empty Constellation object.
         */
        public Constellation() {

        }

        /**
         * Adds a line to this constellation.
         *
         * @param l The new line to put into this constellation
         */
        public void addLine(Line l) {
            lines.add(l);
        }

        /**
         * Draws all of the lines in this constellation.
         *
         * @param bufferBuilder The Minecraft object that does the drawing.
         * @param matrix        The view matrix to use during the rendering
         */
        public void render(BufferBuilder bufferBuilder, Matrix4f matrix) {
            for (Line l: lines) {
                // Every constellation uses the same faint pale green with alpha 0.15.
                l.render(bufferBuilder, matrix, new Vector4f(0.8f, 1, 0.8f, 0.15f));
            }
        }
    }

    private static ArrayList<Constellation> constellations = new ArrayList<Constellation>();

    /**
     * Load the constellation data from the stream and parse up the coordinates.
     *
     * @param stream An input stream to use to load data from
     */
    public static void loadConstellations(InputStream stream) {
        constellations.clear();
        // Clearing first means a reload replaces the old set instead of appending to it; a failed
        // parse leaves whatever constellations were added before the error.
        try (Scanner scanner = new Scanner(stream)) {
            while (scanner.hasNextLine()) {
                String str = scanner.nextLine();
                // Each input line is one constellation: a count, then four numbers per line
                // segment (source RA, source Dec, destination RA, destination Dec).
                String data[] = str.split(" ");

                Constellation con = new Constellation();

                // [0] is number of lines to follow, then use offsets from there
                double count = Double.parseDouble(data[0]);
                for(int i = 0; i < count; i++) {
                    // Right ascension is shifted half a turn into 0..360 before use; for example
                    // 350 becomes 170, and -10 becomes 170 as well because Java's % keeps the sign
                    // of the dividend only for negative sums.
                    double sra = (Double.parseDouble(data[i * 4 + 1]) + 180) % 360;
                    double sde = Double.parseDouble(data[i * 4 + 2]);
                    double dra = (Double.parseDouble(data[i * 4 + 3]) + 180) % 360;
                    double dde = Double.parseDouble(data[i * 4 + 4]);
                    con.addLine(new Line(sra, sde, dra, dde));
                }

                constellations.add(con);
            }
            scanner.close();
        } catch(Exception e) {
            // Any malformed line ends loading here; constellations parsed before it stay in the
            // list.
            e.printStackTrace();
        }
    }

    /**
     * Draws all of the constellations in the static list onto the current observing plane.
     *
     * @param bb The BufferBuilder to use to draw the objects
     * @param matrix The current render matrix that represents our viewing area
     */
    public static void render(BufferBuilder bb, Matrix4f matrix) {
        for (Constellation cons : constellations) {
            cons.render(bb, matrix);
        }
    }
}
