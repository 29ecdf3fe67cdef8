/*
 * Serializable holder of a category name and a Vino array.
 */
import java.io.Serializable;

class Cantina implements Serializable {
    public String categoria;
    public Vino vini[];

    public Cantina(String categoria, Vino vini[]) {
        this.categoria = categoria;
        this.vini = vini;
    }
}
