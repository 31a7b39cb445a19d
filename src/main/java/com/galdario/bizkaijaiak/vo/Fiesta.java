package com.galdario.bizkaijaiak.vo;

/**
 * Fiesta de un municipio; fechaFin es null cuando la fiesta dura un solo día.
 */
public class Fiesta {

	private int id;
	private String nombre;
	/**
	 * Dates are text such as "15/08/2026". As strings they compare by day first, so they do not
	 * sort by date.
	 */
	private String fechaInicio;
	private String fechaFin;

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

	public String getFechaInicio() {
		return fechaInicio;
	}

	public void setFechaInicio(String fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	public String getFechaFin() {
		return fechaFin;
	}

	public void setFechaFin(String fechaFin) {
		this.fechaFin = fechaFin;
	}
}
