package com.galdario.bizkaijaiak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdario.bizkaijaiak.db.BizkaiJaiakDataBaseAdapter;

import java.util.ArrayList;

/**
 * Lists the days of one fiesta and opens that day's events when a day is tapped.
 */
public class DiasFiestaActivity extends Activity {

	private ArrayList<String> diasFiesta = new ArrayList<String>();
	private int fiesta;
	private BizkaiJaiakDataBaseAdapter dataBaseAdapter;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dias_fiesta);
		
		//Obtengo los datos de la intent
		fiesta = getIntent().getExtras().getInt("fiesta");
		
		//Obtengo los datos de la base de datos
		dataBaseAdapter = new BizkaiJaiakDataBaseAdapter(this);
		dataBaseAdapter.open();
		// The adapter stays open until onDestroy so the click listener works on a live connection.
		diasFiesta = dataBaseAdapter.getDiasFiesta(fiesta);
		
		//Pongo el nombre de la fiesta en el título
		TextView nombreFiesta = (TextView) findViewById(R.id.fiestaNombre);
		nombreFiesta.setText(getIntent().getExtras().getString("nombreFiesta"));
				
		// Creo el adapter y le paso los días de la fiesta. Con esto se
		// completa la lista que aparecerá en pantalla.
		ListView lvd = (ListView) findViewById(R.id.diasFiesta);
		// The adapter shares this same list, so diasFiesta must not be replaced afterwards or
		// clicks and the screen would disagree.
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.dia, diasFiesta);
		lvd.setAdapter(aa);

		// Este método es el que salta cuando se hace click sobre algún elemento
		// de la lista. En este caso nos llevará a la pantalla con los eventos
		// del día
		lvd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Cargo la pantalla con los eventos del día
				Intent iEventos = new Intent(DiasFiestaActivity.this, EventosDiaActivity.class);
		        // The day string itself is passed, not an id; EventosDiaActivity uses it as the
		        // lookup key together with the fiesta.
		        iEventos.putExtra("dia", diasFiesta.get(position));
		        // The fiesta id is sent again because the next screen needs both values to find
		        // the events.
		        iEventos.putExtra("fiesta", fiesta);
		        startActivity(iEventos);
			}
		});
		
	}
	
	@Override
    public void onDestroy() {
		// The adapter is only null if onCreate failed before creating it.
		super.onDestroy();
		// Cierro la base de datos
		if (dataBaseAdapter != null) {
			dataBaseAdapter.close();
		}
    }
}
