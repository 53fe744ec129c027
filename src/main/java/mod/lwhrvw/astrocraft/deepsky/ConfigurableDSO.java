package mod.lwhrvw.astrocraft.deepsky;

/**
 * A deep sky object from the config, with the fields of the DSO constructor.
 */
public class ConfigurableDSO {
    public String texture = "globular";
    public double magn = 6.0;
    public double ra = 0.0;
    public double de = 0.0;
    public double orientation = 0.0;
    public double width = 1.0;
    public double height = 1.0;

    /**
     * A new DSO is built on every call, so edits to these fields show only in DSOs made
     * afterwards.
     */
    public DSO genDSO() {
        return new DSO(this.texture, this.magn, this.ra, this.de, this.orientation, this.width, this.height);
    }
}
