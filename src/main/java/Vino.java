/*
 * Serializable wine: name, date, producer and price.
 */
import java.io.Serializable;
import java.util.Date;

/**
 * Serializing a Vino also writes its Produttore and Prezzo, so both must stay Serializable or
 * writing the object fails.
 */
class Vino implements Serializable {
    public String nome;
    public Date data;
    public Produttore produttore;
    public Prezzo prezzo;

    public Vino(String nome, Date data, Produttore produttore, Prezzo prezzo) {
        this.nome = nome;
        this.data = data;
        this.produttore = produttore;
        this.prezzo = prezzo;
    }
}
