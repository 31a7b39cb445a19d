package com.galdario.bizkaijaiak;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.galdario.bizkaijaiak.db.BizkaiJaiakDataBaseAdapter;
import com.galdario.bizkaijaiak.vo.Evento;

import java.util.ArrayList;

/**
 * Shows the events of one day of a fiesta; needs the "dia" and "fiesta" extras.
 */
public class EventosDiaActivity extends Activity {

	private ArrayList<Evento> eventosDia = new ArrayList<Evento>();
	private BizkaiJaiakDataBaseAdapter dataBaseAdapter;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.eventos_dia);

		//Obtengo los datos de la intent
		String dia = getIntent().getExtras().getString("dia");
		// getInt returns 0 if "fiesta" is missing, so the query would then find nothing rather
		// than fail.
		int fiesta = getIntent().getExtras().getInt("fiesta");
		
		//Obtengo los datos de la base de datos
		dataBaseAdapter = new BizkaiJaiakDataBaseAdapter(this);
		dataBaseAdapter.open();
		// The result is handed to the adapter, which keeps this exact list.
		eventosDia = dataBaseAdapter.getEventosDia(dia, fiesta);
		
		//pongo la fecha en el título
		TextView diaFiesta = (TextView) findViewById(R.id.diaFiesta);
		diaFiesta.setText(dia);
		
		//Creo el adapter
		ListView lve = (ListView) findViewById(R.id.eventosDia);
		EventosDiaAdapter eda = new EventosDiaAdapter(this, eventosDia);
		lve.setAdapter(eda);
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
