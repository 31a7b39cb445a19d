package com.galdario.bizkaijaiak;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.galdario.bizkaijaiak.db.BizkaiJaiakDataBaseAdapter;
import com.galdario.bizkaijaiak.vo.Fiesta;
import com.galdario.bizkaijaiak.vo.Municipio;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Start screen: municipalities as groups, their fiestas as children.
 */
public class MunicipiosFiestasActivity extends Activity {

	// Base de datos
	private BizkaiJaiakDataBaseAdapter dataBaseAdapter;
	// Arrays de municipios y fiestas
	private ArrayList<Municipio> municipios;
	/**
	 * Indexed as municipality, then fiesta, then a one-element list holding that Fiesta; the rest
	 * of the code always reads get(0).
	 */
	private ArrayList<ArrayList<ArrayList<Fiesta>>> fiestas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only IOException is caught: if the database can't be created the screen shows no list,
		// only a message, and the next start tries again.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);

			// Obtengo el tamaño de la pantalla
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Obtengo los datos de la base de datos
			dataBaseAdapter = new BizkaiJaiakDataBaseAdapter(this);
			// Must run before open so the database exists before it is read.
			dataBaseAdapter.createDatabase();
			dataBaseAdapter.open();
			municipios = dataBaseAdapter.getMunicipios();
			cargarFiestas();

			// Creo la lista
			ExpandableListView elv = (ExpandableListView) findViewById(R.id.municipioFiestas);
			MunicipiosFiestasAdapter cea = new MunicipiosFiestasAdapter(this, municipios, fiestas);
			// The expand arrow is placed 40 to 10 dp from the right edge; on density 2.0 and 720
			// px width that is 640 to 700 px.
			elv.setIndicatorBounds(metrics.widthPixels - getPixelsFromDips(40), metrics.widthPixels - getPixelsFromDips(10));
			elv.setAdapter(cea);

			elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					// The fiesta id is final so the dialog and intent code can use it.
					final int fiesta = fiestas.get(groupPosition).get(childPosition).get(0).getId();
					// Comprueba si hay días de fiesta
					if (dataBaseAdapter.countDiasFiesta(fiesta) > 0) {
						// Muestro la pantalla con los días de esa fiesta
						Intent iFiestas = new Intent(MunicipiosFiestasActivity.this, DiasFiestaActivity.class);
						iFiestas.putExtra("fiesta", fiesta);
						iFiestas.putExtra("nombreFiesta", fiestas.get(groupPosition).get(childPosition).get(0).getNombre());
						startActivity(iFiestas);
					} else {
						// Muestro el dialog de error
						AlertDialog.Builder builder = new AlertDialog.Builder(MunicipiosFiestasActivity.this);
						builder.setMessage("El programa de fiestas no está disponible todavía.");

						// Empty handler: the button only dismisses the dialog.
						DialogInterface.OnClickListener okHandler = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						};
						builder.setPositiveButton("OK", okHandler);
						builder.show();
					}
					// Returning false leaves the click unconsumed, so the list still runs its
					// default handling.
					return false;
				}
			});

		} catch (IOException e) {
			Log.e("Galdario", "Error creando la base de datos.");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Error creando la base de datos.");
			builder.setPositiveButton("OK", null);
			builder.show();
		}
	}

	/**
	 * Carga las fiestas de cada municipio
	 * 
	 */
	private void cargarFiestas() {
		// Rebuilt from scratch so the outer index always matches the municipios index.
		fiestas = new ArrayList<ArrayList<ArrayList<Fiesta>>>();
		for (int i = 0; i < municipios.size(); i++) {
			ArrayList<Fiesta> fiestasMunicipio = dataBaseAdapter.getFiestasMunicipio(municipios.get(i).getId());
			// Una lista por municipio, aunque no tenga fiestas
			fiestas.add(new ArrayList<ArrayList<Fiesta>>());
			for (int x = 0; x < fiestasMunicipio.size(); x++) {
				fiestas.get(i).add(new ArrayList<Fiesta>());
				// Each fiesta is wrapped in its own one-element list.
				fiestas.get(i).get(x).add(fiestasMunicipio.get(x));
			}
		}
	}

	/**
	 * Convierte a píxeles los dp (density pixels) que le paso como parámetro
	 * 
	 * @param dips
	 * @return píxeles
	 */
	public int getPixelsFromDips(float dips) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dips * scale + 0.5f);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cierro la base de datos
		if (dataBaseAdapter != null) {
			dataBaseAdapter.close();
		}
	}

}
