package com.galdario.bizkaijaiak;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdario.bizkaijaiak.vo.Evento;

import java.util.ArrayList;

/**
 * Row adapter for one day's events, showing hour and description per row.
 */
public class EventosDiaAdapter extends BaseAdapter {

	/** Inflador de vistas, crea las filas a partir del layout */
	private LayoutInflater mInflater;
	private ArrayList<Evento> eventosDia;
	

	public EventosDiaAdapter(Context context, ArrayList<Evento> eventosDia) {

		// Guardar el inflater para crear el objeto view a utilizar
		mInflater = LayoutInflater.from(context);

		// Guardar los eventos a mostrar
		this.eventosDia = eventosDia;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Construir un view si no existe
		if (convertView == null) {
			// A recycled view already has both TextViews, so it is inflated only once.
			convertView = mInflater.inflate(R.layout.evento, null);
		}
		
		// Poner la hora del evento de ese elemento.
		TextView hora = (TextView) convertView.findViewById(R.id.horaFiesta);
		hora.setText(eventosDia.get(position).getHora());
		
		// Poner la descripción del evento de ese elemento.
		TextView descripcion = (TextView) convertView.findViewById(R.id.descripcionFiesta);
		descripcion.setText(eventosDia.get(position).getDescripcion());

		// Devolver el view para que se muestre en pantalla
		return convertView;
	}

	@Override
	public int getCount() {
		return eventosDia.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Evento; callers wanting the event must read the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}
}
