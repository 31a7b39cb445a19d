package com.galdario.bizkaijaiak.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Crea la base de datos la primera vez a partir del script SQL que va en assets.
 */
public class BizkaiJaiakDataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "bizkaijaiak.db";
	private static final String DB_SCRIPT = "bizkaijaiak.sql";

	public BizkaiJaiakDataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	/**
	 * Crea la base de datos si todavía no existe; si ya existe no la toca. Si falla, la borra para
	 * que el próximo arranque la vuelva a crear.
	 */
	public void createDataBase(Context context) throws IOException {
		// When the file already exists the script is never run again, so a changed script only
		// reaches a fresh install or a deleted database.
		if (context.getDatabasePath(DB_NAME).exists()) {
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DB_SCRIPT), "UTF-8"));
		// This creates the empty file and calls onCreate, which does nothing, so all tables come
		// from the script alone.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		boolean creada = false;
		try {
			// Cada sentencia termina con ';' al final de una línea
			StringBuilder sentencia = new StringBuilder();
			String linea;
			while ((linea = reader.readLine()) != null) {
				sentencia.append(linea).append('\n');
				// Text after the last line ending in ';' is never executed.
				if (linea.trim().endsWith(";")) {
					db.execSQL(sentencia.toString());
					sentencia.setLength(0);
				}
			}
			db.setTransactionSuccessful();
			creada = true;
		} finally {
			db.endTransaction();
			// On any failure the half-built file is closed and deleted, so the exists() check
			// above does not skip creation on the next start.
			if (!creada) {
				close();
				context.deleteDatabase(DB_NAME);
			}
			reader.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Las tablas las crea createDataBase con el script de assets
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
