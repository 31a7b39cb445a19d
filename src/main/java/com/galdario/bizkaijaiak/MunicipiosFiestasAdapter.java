/*
 * Supplies an ExpandableListView with one group row per municipality and one child row per
 * festival, from two lists passed in that must line up by index: group i of municipios owns the
 * festivals in fiestas.get(i). Each child is a one-element list whose festival is read with
 * get(0). Rows are inflated only when convertView is null and are otherwise reused, so every view
 * method refills all fields it touches.
 */
package com.galdario.bizkaijaiak;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdario.bizkaijaiak.vo.Fiesta;
import com.galdario.bizkaijaiak.vo.Municipio;

import java.util.ArrayList;

public class MunicipiosFiestasAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<Municipio> municipios;
	/**
	 * Indexed as [municipio][fiesta][0]; the innermost list carries the festival as its first
	 * element.
	 */
	private ArrayList<ArrayList<ArrayList<Fiesta>>> fiestas;

	public MunicipiosFiestasAdapter(Context context, ArrayList<Municipio> municipios, ArrayList<ArrayList<ArrayList<Fiesta>>> fiestas) {
		this.context = context;
		this.municipios = municipios;
		this.fiestas = fiestas;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public ArrayList<Fiesta> getChild(int groupPosition, int childPosition) {
		return fiestas.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Only the first element of the child list is shown, so an empty inner list would throw
		// here.
		Fiesta fiesta = getChild(groupPosition, childPosition).get(0);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fiesta, null);
		}

		// Obtengo los datos de la fiesta y los pongo en pantalla.
		TextView nombreFiesta = (TextView) convertView.findViewById(R.id.nombreFiesta);
		TextView fechaInicio = (TextView) convertView.findViewById(R.id.fechaInicio);
		TextView fechaFin = (TextView) convertView.findViewById(R.id.fechaFin);
		nombreFiesta.setText(fiesta.getNombre());
		// Reset first because a reused row may come from a festival without end date, where this
		// view was set to GONE.
		fechaFin.setVisibility(View.VISIBLE);
		// With an end date both lines get a prefix; without it only the bare start date is shown
		// and the end line takes no space.
		if (fiesta.getFechaFin() != null) {
			fechaInicio.setText("Inicio: " + fiesta.getFechaInicio());
			fechaFin.setText("Fin: " + fiesta.getFechaFin());
		} else {
			fechaInicio.setText(fiesta.getFechaInicio());
			fechaFin.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A municipality with an empty list still shows as a group but expands to nothing.
		return fiestas.get(groupPosition).size();
	}

	@Override
	public Municipio getGroup(int groupPosition) {
		return municipios.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return municipios.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Municipio municipio = getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.municipio, null);
		}
		TextView nombreMunicipio = (TextView) convertView.findViewById(R.id.nombreMunicipio);
		ImageView escudo = (ImageView) convertView.findViewById(R.id.escudo);
		// El escudo se busca por nombre entre los drawables
		int resource = context.getResources().getIdentifier(municipio.getEscudo(), "drawable", context.getPackageName());
		// getIdentifier gives 0 when no drawable has the name from getEscudo().
		escudo.setImageResource(resource);
		nombreMunicipio.setText(municipio.getNombre());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
