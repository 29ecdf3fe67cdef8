/*
 * Serializable producer: first name and last name.
 */
import java.io.Serializable;

class Produttore implements Serializable {
    public String nome;
    public String cognome;

    public Produttore(String nome, String cognome) {
        this.nome = nome;
        this.cognome = cognome;
    }
}
