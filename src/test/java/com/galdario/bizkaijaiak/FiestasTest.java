/*
 * Robolectric tests that drive the app from its launcher screen through the fiesta days and events
 * screens, and also query the database adapter directly. They depend on the data the bundled SQL
 * script loads on the first start, such as the municipality list, Bilbao's Aste Nagusia and
 * Getxo's San Ignacio. Two tests start the app once to create the database file, add rows with
 * insert, then start again or open BizkaiJaiakDataBaseAdapter. This works because createDataBase
 * leaves an existing file untouched. The helpers read rows straight from the adapters with a null
 * convertView, so each call inflates a fresh row.
 */
package com.galdario.bizkaijaiak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdario.bizkaijaiak.db.BizkaiJaiakDataBaseAdapter;
import com.galdario.bizkaijaiak.vo.Evento;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FiestasTest {

	/**
	 * Expected group names in the exact order the start screen shows them. Tests find group
	 * positions with indexOf on this list, so changing its order shifts every lookup.
	 */
	private static final List<String> MUNICIPIOS = Arrays.asList("Amorebieta-Etxano", "Arrigorriaga", "Balmaseda",
			"Barakaldo", "Basauri", "Berango", "Bermeo", "Bilbao", "Derio", "Elantxobe", "Erandio", "Ermua", "Etxebarri",
			"Galdakao", "Gernika-Lumo", "Getxo", "Gorliz", "Güeñes", "Lemoiz", "Portugalete", "Santurtzi", "Sopela",
			"Sopuerta");

	private final Context context = RuntimeEnvironment.getApplication();

	/** Starts the launcher activity as the manifest names it. */
	private Activity start() throws Exception {
		// Resolving the launcher from the manifest keeps the tests independent of the main
		// activity's class. setup() runs create, start and resume, so the list is already bound
		// when this returns.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
	}

	private static ExpandableListView list(Activity activity) {
		return (ExpandableListView) activity.findViewById(R.id.municipioFiestas);
	}

	private static List<String> nombres(ExpandableListView elv) {
		ExpandableListAdapter adapter = elv.getExpandableListAdapter();
		List<String> nombres = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// A null convertView makes the adapter inflate a new row, so the names follow the
			// adapter's order rather than the order of MUNICIPIOS.
			View row = adapter.getGroupView(i, false, null, elv);
			nombres.add(((TextView) row.findViewById(R.id.nombreMunicipio)).getText().toString());
		}
		return nombres;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Expands a municipality and clicks one of its fiestas; returns the intent the click started. */
	private static Intent clickFiesta(Activity activity, String municipio, int fiesta) {
		ExpandableListView elv = list(activity);
		// The group is expanded first because a collapsed group's children have no flat list
		// position to click. getNextStartedActivity returns null when the click opened no
		// activity, and the no-program test relies on that.
		int group = nombres(elv).indexOf(municipio);
		elv.expandGroup(group);
		elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, fiesta)), 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Adds rows, values bound in column order, to a table of the database that the first start built. */
	private void insert(String tabla, Object[]... filas) {
		// Opens the file directly rather than through the helper, so the first start must already
		// have created it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("bizkaijaiak.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		for (Object[] fila : filas) {
			// Builds one placeholder per value, so a four-value row gives (?, ?, ?, ?). An empty
			// row would pass -1 to repeat and throw.
			db.execSQL("insert into " + tabla + " values (?" + ", ?".repeat(fila.length - 1) + ")", fila);
		}
		db.close();
	}

	@Test
	public void startScreenListsMunicipiosWithEscudoAndTheirFiestas() throws Exception {
		ExpandableListView elv = list(start());
		ExpandableListAdapter adapter = elv.getExpandableListAdapter();
		// Compares the whole list, so a duplicated, missing or misordered municipality fails here.
		assertEquals(MUNICIPIOS, nombres(elv));
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			assertNotNull(((ImageView) adapter.getGroupView(i, false, null, elv).findViewById(R.id.escudo)).getDrawable());
		}
		int bilbao = MUNICIPIOS.indexOf("Bilbao");
		elv.expandGroup(bilbao);
		assertEquals(1, adapter.getChildrenCount(bilbao));
		View fiesta = adapter.getChildView(bilbao, 0, false, null, elv);
		assertEquals("Aste Nagusia", text(fiesta, R.id.nombreFiesta));
		assertEquals("Inicio: 15/08/2026", text(fiesta, R.id.fechaInicio));
		assertEquals("Fin: 23/08/2026", text(fiesta, R.id.fechaFin));
	}

	@Test
	public void fiestaWithoutProgramShowsDialog() throws Exception {
		Activity activity = start();
		// Barakaldo's first fiesta has no program, so the click starts no activity and shows a
		// dialog instead.
		assertNull(clickFiesta(activity, "Barakaldo", 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("El programa de fiestas no está disponible todavía.", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void fiestaWithProgramOpensItsDaysAndADayItsEvents() throws Exception {
		Intent dias = clickFiesta(start(), "Bilbao", 0);
		assertEquals(DiasFiestaActivity.class.getName(), dias.getComponent().getClassName());
		// Robolectric records the started intent instead of launching it, so the days screen is
		// built from that intent here.
		Activity diasActivity = Robolectric.buildActivity(DiasFiestaActivity.class, dias).setup().get();
		assertEquals("Aste Nagusia", text(diasActivity.findViewById(android.R.id.content), R.id.fiestaNombre));
		ListView lvd = (ListView) diasActivity.findViewById(R.id.diasFiesta);
		ListAdapter aa = lvd.getAdapter();
		assertEquals(Arrays.asList("15/08/2026", "16/08/2026", "17/08/2026"), Arrays.asList(aa.getItem(0), aa.getItem(1), aa.getItem(2)));
		assertEquals(3, aa.getCount());

		// Clicks position 1, the day 16/08/2026, which the events screen must then show as its
		// title.
		lvd.performItemClick(aa.getView(1, null, lvd), 1, 0);
		Intent eventos = shadowOf(diasActivity).getNextStartedActivity();
		assertEquals(EventosDiaActivity.class.getName(), eventos.getComponent().getClassName());
		Activity eventosActivity = Robolectric.buildActivity(EventosDiaActivity.class, eventos).setup().get();
		assertEquals("16/08/2026", text(eventosActivity.findViewById(android.R.id.content), R.id.diaFiesta));
		ListView lve = (ListView) eventosActivity.findViewById(R.id.eventosDia);
		assertEquals(2, lve.getAdapter().getCount());
		View row = lve.getAdapter().getView(1, null, lve);
		assertEquals("22:30", text(row, R.id.horaFiesta));
		assertEquals("Fuegos artificiales", text(row, R.id.descripcionFiesta));
	}

	@Test
	public void secondStartListsOnlyActiveMunicipiosOnceInNameOrder() throws Exception {
		start().finish();
		// Only Abadiño, the row ending in 1, is expected to be listed. Areatza, ending in 0, would
		// otherwise sort between Amorebieta-Etxano and Arrigorriaga. The second start must not
		// rerun the script, or every municipality would appear twice.
		insert("municipio", new Object[] {30, "Abadiño", "bilbao", 1}, new Object[] {31, "Areatza", "bilbao", 0});
		List<String> esperados = new ArrayList<String>(MUNICIPIOS);
		esperados.add(0, "Abadiño");
		assertEquals(esperados, nombres(list(start())));
	}

	@Test
	public void oneDayFiestaShowsOnlyItsStartDateInARecycledRowAndBack() throws Exception {
		ExpandableListView elv = list(start());
		ExpandableListAdapter adapter = elv.getExpandableListAdapter();
		View row = adapter.getChildView(MUNICIPIOS.indexOf("Bilbao"), 0, false, null, elv);
		// Passing the Bilbao row as convertView binds Getxo's one-day fiesta into that same view.
		// That row shows the start date without the Inicio prefix and hides fechaFin.
		assertSame(row, adapter.getChildView(MUNICIPIOS.indexOf("Getxo"), 0, false, row, elv));
		assertEquals("San Ignacio", text(row, R.id.nombreFiesta));
		assertEquals("31/07/2026", text(row, R.id.fechaInicio));
		assertEquals(View.GONE, row.findViewById(R.id.fechaFin).getVisibility());
		// Rebinding Bilbao's two-day fiesta into the recycled row must make fechaFin visible
		// again, or a reused row would keep it hidden.
		adapter.getChildView(MUNICIPIOS.indexOf("Bilbao"), 0, false, row, elv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.fechaFin).getVisibility());
	}

	@Test
	public void daysAndEventsAreTheFiestasOwnInIdOrder() throws Exception {
		start().finish();
		insert("fiesta", new Object[] {10, 8, "Prueba", "01/09/2026", "02/09/2026"});
		// Day 10 is "B" and day 11 is "A", so id order and alphabetical order disagree, and
		// getDiasFiesta(10) must return B before A.
		insert("fecha", new Object[] {10, "B"}, new Object[] {11, "A"});
		// Each row holds id, fiesta, day, hour and description. Event 20 is fiesta 10 on day 11,
		// and 23 is fiesta 1 on day 10. Day B of fiesta 10 must yield only 21 and 22, in id order,
		// even though 22's 08:00 comes before 21's 20:00.
		insert("evento", new Object[] {20, 10, 11, "10:00", "otro día"}, new Object[] {21, 10, 10, "20:00", "primero"},
				new Object[] {22, 10, 10, "08:00", "segundo"}, new Object[] {23, 1, 10, "09:00", "otra fiesta"});
		BizkaiJaiakDataBaseAdapter db = new BizkaiJaiakDataBaseAdapter(context);
		db.open();
		assertEquals(Arrays.asList("B", "A"), db.getDiasFiesta(10));
		ArrayList<Evento> eventos = db.getEventosDia("B", 10);
		db.close();
		assertEquals(2, eventos.size());
		assertEquals("primero", eventos.get(0).getDescripcion());
		assertEquals("08:00", eventos.get(1).getHora());
	}
}
