package com.galdario.bizkaijaiak.vo;

/**
 * Municipio de la tabla municipio; el escudo es el nombre del drawable (columna logo).
 */
public class Municipio {

	private int id;
	private String nombre;
	/**
	 * This holds a drawable resource name, not an image. Nothing here checks that the drawable
	 * exists.
	 */
	private String escudo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getEscudo() {
		return escudo;
	}

	public void setEscudo(String escudo) {
		this.escudo = escudo;
	}
}
