/*
 * A plain mutable pair of a name and its points, with no checks, so any string or int is stored as
 * given.
 */
package V3.Anotador;

public class ColumnaAnotador {
    private String nombre;
    private int puntos;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getPuntos() {
        return puntos;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }
}
