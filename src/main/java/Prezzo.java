/*
 * Serializable price: currency and amount.
 */
import java.io.Serializable;

/**
 * Money value: valuta names the currency, valore the amount, as in ("EUR", 9.5).
 */
class Prezzo implements Serializable {
    public String valuta;
    public double valore;

    public Prezzo(String valuta, double valore) {
        this.valuta = valuta;
        this.valore = valore;
    }
}
