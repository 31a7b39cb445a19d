/*
 * Reads festival data from a local SQLite database and turns its rows into Municipio, Fiesta and
 * Evento objects or plain day strings. The constructor builds the helper, and open() must run
 * before any query, because every query method uses the dataBase field that only open() sets. The
 * methods form a drill-down: a municipio id selects its fiestas, a fiesta id selects its distinct
 * days, and a day string with a fiesta id selects that day's events. Each query method copies its
 * cursor rows into a new list and closes the cursor before returning.
 */
package com.galdario.bizkaijaiak.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdario.bizkaijaiak.vo.Evento;
import com.galdario.bizkaijaiak.vo.Fiesta;
import com.galdario.bizkaijaiak.vo.Municipio;

import java.io.IOException;
import java.util.ArrayList;

public class BizkaiJaiakDataBaseAdapter {
	
	/**
	 * Created once in the constructor; close() goes through it.
	 */
	private BizkaiJaiakDataBaseHelper dataBaseHelper;
	private final Context context;
	/**
	 * Null until open() is called.
	 */
	private SQLiteDatabase dataBase;
	
	public BizkaiJaiakDataBaseAdapter(Context context) {
		this.context = context;
		dataBaseHelper = new BizkaiJaiakDataBaseHelper(context);
	}
	
	public void open() {
		dataBase = dataBaseHelper.getReadableDatabase();
	}
	
	public void createDatabase() throws IOException {
		dataBaseHelper.createDataBase(context);
	}

	/**
	 * Returns only municipios whose activo column equals 1, sorted by name; the logo column is
	 * stored as the escudo. If no row matches, the list is empty.
	 */
	public ArrayList<Municipio> getMunicipios() {
		Cursor cursor;
		cursor = dataBase.query("municipio", 
							new String[] {"_id", "nombre", "logo"},
							"activo = ?",
							new String[] {"1"}, 
							null, 
							null, 
							"nombre asc");
		
		ArrayList<Municipio> municipios = new ArrayList<Municipio>();
		
		if(cursor.moveToFirst()) {			
			do {
				Municipio m = new Municipio();
				m.setId(cursor.getInt(0));
				m.setNombre(cursor.getString(1));
				m.setEscudo(cursor.getString(2));
				municipios.add(m);
			} 
			while(cursor.moveToNext());
		}
		if(cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return municipios;
	}
	
	/**
	 * The order of columns in the select sets the cursor indexes read below; for example, index 2
	 * is fecha_inicio.
	 */
	public ArrayList<Fiesta> getFiestasMunicipio(int municipio) {
		Cursor cursor;
		String sentencia = "select _id, nombre, fecha_inicio, fecha_fin from fiesta where municipio = ?";		
		cursor = dataBase.rawQuery(sentencia, new String[] {Integer.toString(municipio)});
		ArrayList<Fiesta> fiestas = new ArrayList<Fiesta>();
		
		if(cursor.moveToFirst()) {			
			do {
				Fiesta f = new Fiesta();
				f.setId(cursor.getInt(0));
				f.setNombre(cursor.getString(1));
				f.setFechaInicio(cursor.getString(2));
				f.setFechaFin(cursor.getString(3));
				fiestas.add(f);
			} 
			while(cursor.moveToNext());
		}
		if(cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return fiestas;
	}
	
	/**
	 * The aggregate query returns a single row, so the loop sets result once. A fiesta with no
	 * events gives 0.
	 */
	public int countDiasFiesta(int fiesta) {
		int result = 0;
		Cursor cursor;
		String sentencia = "select count(distinct(fecha)) from evento where fiesta = ?";		
		cursor = dataBase.rawQuery(sentencia, new String[] {Integer.toString(fiesta)});
		if(cursor.moveToFirst()) {			
			do {
				result = cursor.getInt(0);
			} 
			while(cursor.moveToNext());
		}
		if(cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return result;
	}
	
	/**
	 * Returns the text of fecha.fecha but orders by the evento.fecha id, so the days follow the
	 * ids of the fecha rows, not their text.
	 */
	public ArrayList<String> getDiasFiesta(int fiesta) {
		Cursor cursor;
		String sentencia = "select distinct(f.fecha) " +
						   "from evento as e, fecha as f " +
						   "where fiesta = ? and f._id = e.fecha order by e.fecha asc";		
		cursor = dataBase.rawQuery(sentencia, new String[] {Integer.toString(fiesta)});
		ArrayList<String> diasFiesta = new ArrayList<String>();
		
		if(cursor.moveToFirst()) {			
			do {
				String dia = cursor.getString(0);
				diasFiesta.add(dia);
			} 
			while(cursor.moveToNext());
		}
		if(cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return diasFiesta;		
	}
	
	/**
	 * dia must match fecha.fecha exactly, as a value from getDiasFiesta does. Events come back in
	 * ascending evento _id order, with only hora and descripcion set.
	 */
	public ArrayList<Evento> getEventosDia(String dia, int fiesta) {
		Cursor cursor;
		String sentencia = "select hora, descripcion " +
				   "from evento as e, fecha as f " +
				   "where fiesta = ? and f.fecha = ? and f._id = e.fecha " +
				   "order by e._id asc";		
		cursor = dataBase.rawQuery(sentencia, new String[] {Integer.toString(fiesta), dia});
		ArrayList<Evento> eventosDia = new ArrayList<Evento>();
		
		if(cursor.moveToFirst()) {			
			do {
				Evento e = new Evento();
				e.setHora(cursor.getString(0));
				e.setDescripcion(cursor.getString(1));
				eventosDia.add(e);
			} 
			while(cursor.moveToNext());
		}
		if(cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return eventosDia;		
	}
	
	/**
	 * Closing is left to the helper; the dataBase field keeps its old reference.
	 */
	public void close() {
		dataBaseHelper.close();
	}
	
}
