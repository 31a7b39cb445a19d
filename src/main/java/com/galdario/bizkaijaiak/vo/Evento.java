package com.galdario.bizkaijaiak.vo;

/**
 * Evento de un día de fiesta: la hora y la descripción.
 */
public class Evento {

	/**
	 * The time is kept as text, such as "22:30", and is never parsed here.
	 */
	private String hora;
	private String descripcion;

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
