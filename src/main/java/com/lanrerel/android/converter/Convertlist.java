/*
 * Walks the user through choosing a conversion on one activity instance: a category list, then the
 * unit list of that category, then a list showing the incoming value converted to every other
 * unit, from which the target unit is picked. onCreate reads the value, currency names, rates and
 * pasted flag from the intent extras, and every row tap goes to onClickEvent, which uses the step
 * counter to decide which screen to build next. Shown rows map back to default resource indexes
 * through pos and pos_from; those indexes go into the result bundle and select entries in the
 * ratio tables used by doComputations. Orders the user drags into place are stored through
 * DatabaseHelper as comma-separated index lists, read again when a list is built and deleted by
 * the reset buttons. Back or a final pick returns the bundle with RESULT_OK, while a failed
 * computation sets RESULT_CANCELED and finishes.
 */
package com.lanrerel.android.converter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

// This is the master class where the list will either be a selection of categories to convert or one of
// the unit conversion lists within those categories; a new display will be shown pending the user
// choice to select and go to the next list.
public class Convertlist extends AppCompatActivity {
	Context ctx;
	Typeface roboto;
	TextView header, bt, tt;
	Button reset_cats, reset_list;
	private RecyclerView recyclerView;
	private RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> categoryAdapter;
	private RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> unitAdapter;
	// The divider and drag helper of the list shown, taken off again when a reset rebuilds it.
	private DividerItemDecoration divider;
	private ItemTouchHelper myItemTouchHelper;
	/**
	 * Rows of the result screen; sorted in place by unit name when alphabetic ordering applies.
	 */
	TwoTexts[] resultRows;
	/**
	 * A new helper is created for each group of database calls and closed after them.
	 */
	DatabaseHelper dh;
	/**
	 * Only one custom toast is kept: showLongToast cancels the old one before showing another, and
	 * onStop cancels the current one.
	 */
	private Toast toast = null;
	int step = 1;
	/**
	 * Collects the result extras across the three screens; back_key, type_position, from_position
	 * and to_position are stored as strings.
	 */
	Bundle bundle = new Bundle();
	/**
	 * Names of the list currently shown, in display order; replaced by each Setup method and
	 * swapped during drags.
	 */
	String[] items = null;
	/**
	 * Currency names and rates pair by index, so rates[i] belongs to currencies[i]; both come from
	 * the extras or, failing that, from the database.
	 */
	String[] currencies = null;
	String[] rates = null;
	/**
	 * Filled by doAudio and doRF_Power with one string per unit of the group; doComputations then
	 * reads the entry of the target unit.
	 */
	String[] audio = null;
	String[] rfp = null;
	/**
	 * Raw value text from the extras; only the part after a first "[" is converted and shown.
	 */
	String input = "";
	int size = 0;
	/**
	 * Default index of the chosen category; selects the unit names, the ratio table and the key of
	 * the saved unit order.
	 */
	int type_position = 0;
	/**
	 * pos[row] is the default index of the category shown in that row; with a saved order "2,0,1",
	 * pos is {2,0,1}, so tapping row 0 picks category 2.
	 */
	int[] pos = null;
	/**
	 * The same mapping for the units of the chosen category; its values index both the unit names
	 * and the ratio table of that category.
	 */
	int[] pos_from = null;
	/**
	 * Decimal separator that formatNumber appends back when a number ends with one; set in
	 * onCreate from the locale.
	 */
	String point = ".";
	/**
	 * Most fraction digits kept, both when rounding input in doComputations and when formatting;
	 * read from prefs_list1 with default 4.
	 */
	int decimals = 4;
	/**
	 * From prefs_checkbox2; lists are sorted by name only when no saved order exists.
	 */
	boolean alphabetic = false;
	/**
	 * 308 significant digits with half-up rounding for every BigDecimal division, so a quotient
	 * that does not terminate, such as 1/3, is rounded instead of throwing.
	 */
	MathContext mc = new MathContext(308, RoundingMode.HALF_UP);
	/**
	 * True when a saved category order was loaded; decides update versus insert when the order is
	 * saved.
	 */
	boolean cats_from_database = false;
	/**
	 * The same flag for the unit list of type_position; cat_list_moved below is its pending-drag
	 * counterpart.
	 */
	boolean list_from_database = false;
	/**
	 * Set by a drag; the pending order is written when the screen is left by a tap or by back.
	 */
	boolean cat_moved = false;
	boolean cat_list_moved = false;
	/**
	 * Read from the extras and sent back unchanged in the final result.
	 */
	boolean pasted = false;

	/**
	 * Reads extras and preferences, works out the locale decimal point and shows the category
	 * screen; getPrefs runs before SetupCatogories because the alphabetic flag decides the
	 * category order there.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ctx = this;
		roboto = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.convertlist);

		Bundle extras = getIntent().getExtras(); 
        if(extras != null) {
			input = extras.getString("value");
			currencies = extras.getStringArray("currencies");			
			rates = extras.getStringArray("rates");
			pasted = extras.getBoolean("pasted");
        } 
        else {
			finish();
        }

		getPrefs();

		header = findViewById(R.id.help_assist);
		header.setTypeface(roboto);
		reset_cats = findViewById(R.id.reset_cats);
		reset_cats.setTypeface(roboto);
		reset_cats.setOnClickListener(view -> ResetList(1));

		header.setBackgroundColor(getResources().getColor(R.color.primary_black_700));
		reset_cats.setBackgroundColor(getResources().getColor(R.color.primary_black_700));

		if (!cats_from_database) reset_cats.setVisibility(View.GONE);

		// Formats a known number with a fractional part in the default locale; if that text
		// contains the comma_point string, the string becomes point, otherwise point is ".".
		DecimalFormat decformat = new DecimalFormat("#,###.###");

		String number = "123.456";
		
		if (decformat.format(Double.parseDouble(number)).contains(getString(R.string.comma_point))) {
			point = getString(R.string.comma_point);
		} else {
			point = ".";
		}

		// Forces the window to the full screen width.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layoutParams);

		// back_key stays "notback" unless the activity is left through back or a no-data exit,
		// which set "back".
		bundle.putString("back_key", "notback");

		SetupCatogories();

	}

	// This is where the list of categories is set up. The list can be rearranged in order of priority or
	// preference with a simple to use drag interface on the recycler view.
	public void SetupCatogories() {
		// Flags are cleared first so a rebuild after a reset starts with no saved order and no
		// pending move.
		cats_from_database = false;
		cat_moved = false;
		reset_cats.setVisibility(View.GONE);
		
		// Default names are reloaded each time, so indexes into this array are the default indexes
		// that pos records.
		items = getResources().getStringArray(R.array.convert_types);
		String check = "";
		pos = new int[items.length];

		try {
			dh = new DatabaseHelper(this);
			// selectConvCats(0) gives the saved order as comma-separated default indexes; an
			// exception or an empty result means the default or alphabetic order is used.
			check = dh.selectConvCats(0);	// check = any list from database?
			dh.close();
			if (check.length() > 0) {
				cats_from_database = true;
				reset_cats.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			//No database category list.
		}

		if (cats_from_database) {
			String [] ranks = check.split(",");

			// Categories missing from a saved order keep their default place and the saved order is updated.
			String[] temp = new String[items.length];
			boolean need_fix = false;

			// Saved indexes fill the first rows and any row beyond the saved list keeps its own
			// index; with four categories and "1,0,2", pos becomes {1,0,2,3} and need_fix is set.
			for (int i = 0; i < items.length; i++) {
				if (i < ranks.length) {
					temp[i] = items[Integer.parseInt(ranks[i])];
					pos[i] = Integer.parseInt(ranks[i]);
				} else {
					temp[i] = items[i];
					pos[i] = i;
					need_fix = true;
				}
			}

			// Copied back into items, which is the array onMove swaps and onClickEvent reads.
			System.arraycopy(temp, 0, items, 0, items.length);

			if (need_fix) {
				// Writes the lengthened order back, e.g. "1,0,2,3", so the next load finds every
				// index.
				StringBuilder newString = new StringBuilder();
				for (int i = 0; i < pos.length; i++) {
					newString.append(pos[i]);
					if (i < pos.length - 1) newString.append(",");
				}

				try {
					dh = new DatabaseHelper(this);
					dh.updateConvCats(0, newString.toString());
					dh.close();
				} catch (Exception e) {
				}
			}
		} else {
			if (alphabetic) {
				ArrayList<String> arrayList = new ArrayList<>();
				for (String element : items) {
					// Leading accented capitals are replaced before sorting, since the
					// case-insensitive order compares char codes and would put É, Á or Â after Z;
					// replace changes every such letter in the name, not only the first.
					if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr") && element.charAt(0) == 'É') {
						arrayList.add(element.replace("É", "E"));
					} else if ((Locale.getDefault().getLanguage().equalsIgnoreCase("es") || Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) && element.charAt(0) == 'Á') {
						arrayList.add(element.replace("Á", "A"));
					} else if (Locale.getDefault().getLanguage().equalsIgnoreCase("pt") && element.charAt(0) == 'Â') {
						arrayList.add(element.replace("Â", "A"));
					} else {
						arrayList.add(element);
					}
				}
	
				Collections.sort(arrayList, String.CASE_INSENSITIVE_ORDER);

				// Finds the default index of each sorted name by undoing the known replacements
				// for the locale, e.g. "Energie" back to "Énergie" in French; a match needs the
				// undone text to equal a default name exactly.
				for (int i = 0; i < arrayList.size(); i++) {
					for (int j = 0; j < items.length; j++) {
						if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
							if (arrayList.get(i).replace("Energie", "Énergie").equals(items[j])) {
								pos[i] = j;
								break;
							}	
						} else if (Locale.getDefault().getLanguage().equalsIgnoreCase("es")) {
							if (arrayList.get(i).replace("Area", "Área").replace("Angulos", "Ángulos").equals(items[j])) {
								pos[i] = j;
								break;
							}
						} else if (Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) {
							if (arrayList.get(i).replace("Area", "Área").replace("Angulos", "Ângulos").equals(items[j])) {
								pos[i] = j;
								break;
							}
						} else {
							if (arrayList.get(i).equals(items[j])) {
								pos[i] = j;
								break;
							}
						}
					}
				}
	
				// Writes the sorted names into items with the accents of those specific names
				// restored, so items and pos stay row-aligned.
				for (int i = 0; i < arrayList.size(); i++) {
					if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr") && arrayList.get(i).equals("Energie")) {
						items[i] = "Énergie";
					} else if ((Locale.getDefault().getLanguage().equalsIgnoreCase("es") || Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) && arrayList.get(i).equals("Area")) {
						items[i] = "Área";
					} else if (Locale.getDefault().getLanguage().equalsIgnoreCase("es") && arrayList.get(i).equals("Angulos")) {
						items[i] = "Ángulos";
					} else if (Locale.getDefault().getLanguage().equalsIgnoreCase("pt") && arrayList.get(i).equals("Angulos")) {
						items[i] = "Ângulos";
					} else {
						items[i] = arrayList.get(i);
					}
				}
			} else {
				for (int i = 0; i < items.length; i++) {
					pos[i] = i;
				}
			}
		}

		// Names go through Html.fromHtml so any markup in them is rendered in the rows.
		Spanned[] myarray = new Spanned[items.length];	
			
		for (int i = 0; i < items.length; i++) {
			myarray[i] = Html.fromHtml(items[i]);
		}

		recyclerView = findViewById(R.id.recycler_view);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setHasFixedSize(true);

		categoryAdapter = new RecyclerAdapter(myarray);
		recyclerView.setAdapter(categoryAdapter);
		if (divider != null) recyclerView.removeItemDecoration(divider);
		divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		divider.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider, null)));
		recyclerView.addItemDecoration(divider);

		if (myItemTouchHelper != null) myItemTouchHelper.attachToRecyclerView(null);
		// Only up and down drags are enabled; swipe directions are 0, so onSwiped is never called.
		myItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder target) {

				int fromPos = from.getAdapterPosition();
				int toPos = target.getAdapterPosition();

				// The three arrays are swapped together so row i's text, its default index pos[i]
				// and its name items[i] keep matching; notifyItemMoved then moves the rows on
				// screen.
				swap(myarray, fromPos, toPos);
				swap(pos, fromPos, toPos);
				swap(items, fromPos, toPos);
				categoryAdapter.notifyItemMoved(fromPos, toPos);
				
				// Marks the order as pending and shows the reset button; nothing is saved until a
				// category is tapped or back is pressed.
				cat_moved = true;
				reset_cats.setVisibility(View.VISIBLE);

				return false;
			}

			@Override
			public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) { }
		});
					
		myItemTouchHelper.attachToRecyclerView(recyclerView);
		
	}

	// Resets the user's saved custom order for either categories or lists and refreshes the display.
	public void ResetList(int i) {
		// An argument of 1 deletes the saved category order; any other value deletes the saved
		// order of type_position's units. The list is then rebuilt from the defaults.
		dh = new DatabaseHelper(this);

		if (i == 1) {
			dh.delete_myConvCats(0);
			dh.close();
			SetupCatogories();
		} else {
			dh.delete_myConvList(type_position);
			dh.close();
			SetupListItems();
		}
	}
    
    protected void onStop() {
        super.onStop();
        // Cancels the toast so it does not stay on screen after the activity is hidden.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
    protected void onPause() {
        super.onPause();
    }
    protected void onResume() {
        super.onResume();
    }
    protected void onStart() {
        super.onStart();
    }

	/////////////////////////////////////////////////////////////////
	//
	//                          MATH
	//
	/////////////////////////////////////////////////////////////////

	// Does the actual conversion math. Usually just one input multiplied by the ratio of two extracted
	// values within a ratio array, or a slight variation of that. Some, like Angles or
	// Temperatures, use more complex expressions.
	// This output value can then be formatted for display elsewhere.

	public String doComputations (String val, int fromPos, int toPos){			
		// If no branch assigns a value, result is the text after "[" or its rounded form; an error
		// also finishes the activity.
		String result = val;
		
		try {
			String s = val;

			// Only the text after the first "[" is used, so "x[12.5" becomes "12.5".
			if (s.contains("[")) s = s.substring(s.indexOf("[") + 1);
			result = s;
			// More fraction digits than the decimals setting are rounded half-up first; with
			// decimals 4, "1.234567" becomes "1.2346" and that rounded value is converted.
			if (s.contains(".") && s.substring(s.indexOf(".") + 1).length() > decimals) {
				s = new BigDecimal(s).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
				result = s;
			}

			double fuelVal;
			double powerVal;

			String[] res = null;

			// Picks the table of the category; its entries line up with the unit names loaded in
			// SetupListItems, so fromPos and toPos index both. Audio and RF power instead compute
			// per-unit strings and also fill audio or rfp.
			switch (type_position) {
				case 0:
					res = getResources().getStringArray(R.array.distance_ratios);
					break;

				case 1:
					res = getResources().getStringArray(R.array.area_ratios);		
					break;

				case 2:
					res = getResources().getStringArray(R.array.volume_ratios);		
					break;

				case 3:
					res = getResources().getStringArray(R.array.weight_ratios);		
					break;

				case 4:
					res = getResources().getStringArray(R.array.density_ratios);		
					break;

				case 5:
					res = getResources().getStringArray(R.array.speed_ratios);		
					break;

				case 6:
					res = getResources().getStringArray(R.array.pressure_ratios);		
					break;

				case 7:
					res = getResources().getStringArray(R.array.energy_ratios);		
					break;

				case 8:
					res = getResources().getStringArray(R.array.power_ratios);		
					break;

				case 9:
					res = getResources().getStringArray(R.array.frequency_ratios);		
					break;

				case 10:
					res = getResources().getStringArray(R.array.magflux_ratios);		
					break;

				case 11:
					res = getResources().getStringArray(R.array.viscosity_ratios);		
					break;

				case 12:
					res = getResources().getStringArray(R.array.temperature_ratios);		
					break;

				case 13:
					res = getResources().getStringArray(R.array.heat_transfer_ratios);		
					break;

				case 14:
					res = getResources().getStringArray(R.array.time_ratios);		
					break;

				case 15:
					res = getResources().getStringArray(R.array.angles_ratios);		
					break;

				case 16:
					res = getResources().getStringArray(R.array.data_ratios);		
					break;

				case 17:
					// Currency uses the rates passed in the extras or read from the database.
					res = new String[rates.length];
					System.arraycopy(rates, 0, res, 0, rates.length); // i.e., Currencies
					break;

				case 18:
					res = getResources().getStringArray(R.array.fuel_efficiency_ratios);
					break;

				case 19:
					res = doAudio(s, fromPos);		
					break;

				case 20:
					res = getResources().getStringArray(R.array.torque_ratios);		
					break;

				case 21:
					res = getResources().getStringArray(R.array.force_ratios);		
					break;

				case 22:
					res = getResources().getStringArray(R.array.radioactivity_ratios);		
					break;

				case 23:
					res = getResources().getStringArray(R.array.radiation_absorbed_ratios);		
					break;

				case 24:
					res = getResources().getStringArray(R.array.radiation_equivalent_ratios);		
					break;

				case 25:
					res = getResources().getStringArray(R.array.radiation_rate_ratios);		
					break;

				case 26:
					res = getResources().getStringArray(R.array.data_transfer_rate_ratios);		
					break;

				case 27:
					res = doRF_Power(s, fromPos);		
					break;

				case 28:
					res = getResources().getStringArray(R.array.luminance_ratios);		
					break;

				case 29:
					res = getResources().getStringArray(R.array.illuminance_ratios);		
					break;

				case 30:
					res = getResources().getStringArray(R.array.electric_current_ratios);		
					break;

				case 31:
					res = getResources().getStringArray(R.array.blood_sugar_ratios);		
					break;

				case 32:
					res = getResources().getStringArray(R.array.volume_flow_ratios);		
					break;

				case 33:
					res = getResources().getStringArray(R.array.typography_ratios);		
					break;

			}

			if (type_position == 12) {			// Temperature
				// Temperature hands the text, both indexes and the table to TempConversions
				// instead of using a ratio.
				result = TempConversions.doTempConversions(s, fromPos, toPos, res);

			} else if (type_position == 0){		// Distance - feet & inches
				if(toPos == 11){
					// For target 11 the value is split into a whole part and twelfths; 5.5 in the
					// target unit keeps "5" and turns "0.5" into 6.0, giving 5' 6".
					String answer = new BigDecimal(s).multiply(new BigDecimal(res[fromPos])).divide(new BigDecimal(res[toPos]), mc).toPlainString();
					String fractional;
					if (answer.contains(".")) {
						fractional = answer.substring(answer.indexOf("."));
						fractional = "0" + fractional;
						fractional = Double.toString(Double.parseDouble(fractional) * 12);
						answer = answer.substring(0, answer.indexOf("."));
					} else {
						fractional = "0";
					}
					// A fraction that formats as 12 is carried: with decimals 4, 5.999999 gives
					// 11.999988, which formats as 12, so the result becomes 6' 0".
					if (formatNumber(fractional).equals("12")) {
						answer = Double.toString(Double.parseDouble(answer) + 1);
						fractional = "0";
					}
					answer = formatNumber(answer) + "\' " + formatNumber(fractional) + "\"";
					result = answer;
				} else {
					result = new BigDecimal(s).multiply(new BigDecimal(res[fromPos]).divide(new BigDecimal(res[toPos]), mc)).toPlainString();
				}
				 															
			} else if (type_position == 15) {	// Angles - degrees, minutes & seconds
				if(toPos == 3){
					// For target 3 the value is split into degrees, minutes and seconds; 10.5
					// gives "10", and its fraction 0.5 becomes 1800 seconds, i.e. 30 minutes and 0
					// seconds, shown as 10° 30' 0".
					String answer = new BigDecimal(s).multiply(new BigDecimal(res[fromPos]).divide(new BigDecimal(res[toPos]), mc)).toPlainString();
					String minutes;
					String seconds;
					if (answer.contains(".")) {
						String fractional = answer.substring(answer.indexOf("."));
						fractional = "0" + fractional;
						String degrees = answer.substring(0, answer.indexOf("."));

						BigDecimal decimal_fractional = new BigDecimal(fractional);
						BigDecimal decimal_minutes;
						BigDecimal decimal_seconds;
						BigDecimal mins = new BigDecimal("60");

						// The fraction is turned into total seconds, the remainder modulo 60 gives
						// the seconds, and the rest divided by 60 gives the minutes.
						decimal_fractional = decimal_fractional.multiply(new BigDecimal("3600"));
						decimal_seconds = decimal_fractional.remainder(mins, mc);
						decimal_minutes = decimal_fractional.subtract(decimal_seconds);
						decimal_minutes = decimal_minutes.divide(mins, mc);
						
						// A value of exactly 60 is carried into the next larger unit.
						if (decimal_seconds.compareTo(mins) == 0) {
							decimal_minutes = decimal_minutes.add(BigDecimal.ONE);
							decimal_seconds = BigDecimal.ZERO;
						}
						if (decimal_minutes.compareTo(mins) == 0) {
							degrees = new BigDecimal(degrees).add(BigDecimal.ONE).toPlainString();
							decimal_minutes = BigDecimal.ZERO;
						}
						minutes = decimal_minutes.toPlainString();
						seconds = decimal_seconds.toPlainString();

						answer = formatNumber(degrees) + "° " + formatNumber(minutes) + "' " + formatNumber(seconds) + "\"";
					} else {
						answer = formatNumber(answer) + "° 0' 0\"";
					}
					result = answer;

				} else {
					result = new BigDecimal(s).multiply(new BigDecimal(res[fromPos]).divide(new BigDecimal(res[toPos]), mc)).toPlainString();
				}

			} else if (type_position == 17 || type_position == 33) {	// Currency group || Typography group 
				// Currency and typography use the inverted ratio res[to] / res[from]; s "10" with
				// res[from] "2" and res[to] "1" gives 10 × 0.5 = 5.0.
				result = new BigDecimal(s).multiply(new BigDecimal(res[toPos]).divide(new BigDecimal(res[fromPos]), mc)).toPlainString();

			} else if (type_position == 18) {		// Fuel efficiency
				// Fuel efficiency is worked in doubles by doFuel_efficiency because several of its
				// units are inverse to each other.
				fuelVal = Double.parseDouble(s);
				s = doFuel_efficiency(fuelVal, res, fromPos, toPos);
				result = s;				

			} else if (type_position == 19) {		// Audio
				// doAudio already computed every unit for this input, so the entry for toPos is
				// taken directly.
				if(toPos == 0){
					result = audio[0];
				} else if(toPos == 1){
					result = audio[1];
				} else if(toPos == 2){
					result = audio[2];
				} else if(toPos == 3){
					result = audio[3];
				}

			} else if (type_position == 25) {	// Radiation rate - inverse ratio
				// Radiation rate uses the same inverted ratio as currency.
				result = new BigDecimal(s).multiply(new BigDecimal(res[toPos]).divide(new BigDecimal(res[fromPos]), mc)).toPlainString();

			} else if (type_position == 27) {	// RF power levels
				if(toPos == 0){
					result = rfp[0];
				} else if(toPos == 1){
					result = rfp[1];
				} else if(toPos == 2){
					result = rfp[2];
				} else if(toPos == 3){
					result = rfp[3];
				} else if(toPos == 4){
					result = rfp[4];
				} else if(toPos == 5){
					powerVal = Double.parseDouble(s);

					// A zero input would give a log10 of 0, which is negative infinity, so the
					// undefined text is shown instead.
					if(powerVal == 0){
						result = getString(R.string.undefined);
					} else {
						result = rfp[5];
					}
				}

			} else if (res != null) {	

				// Every other category uses s × res[from] / res[to]; s "2" with res[from] "1000"
				// and res[to] "1" gives "2000".
				result = new BigDecimal(s).multiply(new BigDecimal(res[fromPos]).divide(new BigDecimal(res[toPos]), mc)).toPlainString();

			} else { 

				// A type_position outside 0 to 33 leaves res null, and the activity is cancelled.
				setResult(RESULT_CANCELED, new Intent());
				finish();
			}

		} catch (Exception e) {

			// Parse errors and index errors end the activity with RESULT_CANCELED; result is still
			// returned to the caller.
			setResult(RESULT_CANCELED, new Intent());
			finish();
		}

		return result;
	}
	
	// Fuel efficiency. The input is first converted to a common base value, which is then
	// converted to the target unit.
	public String doFuel_efficiency(double num, String[] res, int fromPos, int toPos) {
		
		// result holds the value in a common base; it stays 0 if fromPos is outside 0 to 11.
		double result = 0;
		String finalResult = Double.toString(num);

		// Units 0, 7, 8, 10 and 11 multiply the input by their factor, 9 divides it by its factor,
		// and 1 to 6 divide their factor by the input, so for those a larger input means a smaller
		// base. An input of 0 in cases 1 to 6 gives Infinity in double arithmetic rather than an
		// exception.
		switch (fromPos) {

			case 0: result = Double.parseDouble(res[0]) * num;
				break;

			case 1: result = Double.parseDouble(res[1]) / num;
				break;

			case 2: result = Double.parseDouble(res[2]) / num;
				break;

			case 3: result = Double.parseDouble(res[3]) / num;
				break;

			case 4: result = Double.parseDouble(res[4]) / num;
				break;

			case 5: result = Double.parseDouble(res[5]) / num;
				break;

			case 6: result = Double.parseDouble(res[6]) / num;
				break;

			case 7: result = Double.parseDouble(res[7]) * num;
				break;

			case 8: result = Double.parseDouble(res[8]) * num;
				break;

			case 9: result = num / Double.parseDouble(res[9]);
				break;

			case 10: result = Double.parseDouble(res[10]) * num;
				break;

			case 11: result = Double.parseDouble(res[11]) * num;
				break;
		}

		// Each case applies the inverse of its first-switch form; fromPos 1 and toPos 2 give
		// res[2] / (res[1] / num) = num × res[2] / res[1]. finalResult stays the input text if
		// toPos is outside 0 to 11.
		switch (toPos) {

			case 0:
				finalResult = Double.toString(result / Double.parseDouble(res[0]));
				break;

			case 1:
				finalResult = Double.toString(Double.parseDouble(res[1]) / result);
				break;

			case 2:
				finalResult = Double.toString(Double.parseDouble(res[2]) / result);
				break;

			case 3:
				finalResult = Double.toString(Double.parseDouble(res[3]) / result);
				break;

			case 4:
				finalResult = Double.toString(Double.parseDouble(res[4]) / result);
				break;

			case 5:
				finalResult = Double.toString(Double.parseDouble(res[5]) / result);
				break;

			case 6:
				finalResult = Double.toString(Double.parseDouble(res[6]) / result);
				break;

			case 7:
				finalResult = Double.toString(result / Double.parseDouble(res[7]));
				break;

			case 8:
				finalResult = Double.toString(result / Double.parseDouble(res[8]));
				break;

			case 9:
				finalResult = Double.toString(Double.parseDouble(res[9]) * result);
				break;

			case 10:
				finalResult = Double.toString(result / Double.parseDouble(res[10]));
				break;

			case 11:
				finalResult = Double.toString(result / Double.parseDouble(res[11]));
				break;
		}

		return finalResult;
	}

	// Audio. The reading chosen as input is used to compute the other three.
	public String[] doAudio(String p, int pos) {

		// A new four-entry array replaces audio on each call; doComputations calls this once for
		// every result row.
		this.audio = new String[4];
		// atten is 10^(p/20) and bel is 20·log10(p), written with natural logs; both are worked
		// out before the switch, and bel is used only in case 2. With p "20", atten is 10.0.
		double atten = Math.pow(10, Double.parseDouble(p) / 20);
		double bel = 20 / Math.log(10) * Math.log(Double.parseDouble(p));

		// The entry at pos is the input text unchanged, and the other three are derived from it
		// with fixed factors; with p "20" and pos 1, audio[2] is "10.0" and audio[3] about 28.284.
		// In case 2 a p of 0 makes audio[1] negative infinity.
		switch (pos) {
			case 0:
				this.audio[0] = p;
				this.audio[1] = Double.toString(20 / Math.log(10) * Math.log(atten * 0.7745966));
				this.audio[2] = Double.toString(atten * 0.7745966);
				this.audio[3] = Double.toString(atten * 2.190890034372775);
				break;

			case 1:
				this.audio[0] = Double.toString(20 / Math.log(10) * Math.log(atten / 0.7745966));
				this.audio[1] = p;
				this.audio[2] = Double.toString(atten);
				this.audio[3] = Double.toString(atten * 2.828427125);
				break;

			case 2:
				this.audio[0] = Double.toString(20 / Math.log(10) * Math.log(Double.parseDouble(p) / 0.7745966));
				this.audio[1] = Double.toString(bel);
				this.audio[2] = p;
				this.audio[3] = Double.toString(Double.parseDouble(p) * 2.828427125);
				break;

			case 3:
				this.audio[0] = Double.toString(20 / Math.log(10) * Math.log(Double.parseDouble(p) / 0.7745966 / 2.828427125));
				this.audio[1] = Double.toString(20 / Math.log(10) * Math.log(Double.parseDouble(p) / 2.828427125));
				this.audio[2] = Double.toString(Double.parseDouble(p) / 2.828427125);
				this.audio[3] = p;
				break;
		}
		return this.audio;
	}

	// RF power. The input is converted to each of the other power units.
	public String[] doRF_Power(String p, int pos) {

		// Each call replaces rfp with six new strings, derived from the input scaled by 1/1000,
		// 1/10^6, 1/10^9, 1000, 10^6 and 10^9.
		this.rfp = new String[6];
		String mW = Double.toString(Double.parseDouble(p) / 1000);
		String uW = Double.toString(Double.parseDouble(p) / 1000000);
		String nW = Double.toString(Double.parseDouble(p) / 1000000000);
		String W = Double.toString(Double.parseDouble(p) * 1000);
		String kW = Double.toString(Double.parseDouble(p) * 1000000);
		String MW = Double.toString(Double.parseDouble(p) * 1000000000);

		// Each case places the scaled values so neighbouring indexes 0 to 4 differ by a factor of
		// 1000, with each higher index dividing by 1000; index 5 holds a 10·log10 level.
		switch (pos) {

			case 0:
				this.rfp[0] = p;
				this.rfp[1] = mW;
				this.rfp[2] = uW;
				this.rfp[3] = nW;
				this.rfp[4] = Double.toString(Double.parseDouble(p) / 1000000000000.0);
				// The level is 10·log10 of the input brought to index 4's scale and multiplied by
				// 1000; pos 4 with p "1" gives 10·log10(1000) = 30.0.
				this.rfp[5] = Double.toString((Math.log10(Double.parseDouble(p) * 1000 / 1000000000000.0)) * 10);
				break;

			case 1:
				this.rfp[0] = W;
				this.rfp[1] = p;
				this.rfp[2] = mW;
				this.rfp[3] = uW;
				this.rfp[4] = nW;
				this.rfp[5] = Double.toString((Math.log10(Double.parseDouble(p) * 1000 / 1000000000.0)) * 10);
				break;

			case 2:
				this.rfp[0] = kW;
				this.rfp[1] = W;
				this.rfp[2] = p;
				this.rfp[3] = mW;
				this.rfp[4] = uW;
				this.rfp[5] = Double.toString((Math.log10(Double.parseDouble(p) * 1000 / 1000000.0)) * 10);
				break;

			case 3:
				this.rfp[0] = MW;
				this.rfp[1] = kW;
				this.rfp[2] = W;
				this.rfp[3] = p;
				this.rfp[4] = mW;
				this.rfp[5] = Double.toString((Math.log10(Double.parseDouble(p) * 1000 / 1000.0)) * 10);
				break;

			case 4:
				this.rfp[0] = Double.toString(Double.parseDouble(p) * 1000000000000.0);
				this.rfp[1] = MW;
				this.rfp[2] = kW;
				this.rfp[3] = W;
				this.rfp[4] = p;
				this.rfp[5] = Double.toString((Math.log10(Double.parseDouble(p) * 1000)) * 10);
				break;

			case 5:
				// The reverse of the level: watts = 10^((p − 30) / 10) at index 4's scale, so p
				// "30" gives "1.0" for rfp[4] and "1000.0" for rfp[3], matching the pos 4 example.
				double watts = Math.pow(10, (Double.parseDouble(p) - 30) / 10);
				this.rfp[0] = Double.toString(watts * 1000000000000.0);
				this.rfp[1] = Double.toString(watts * 1000000000.0);
				this.rfp[2] = Double.toString(watts * 1000000.0);
				this.rfp[3] = Double.toString(watts * 1000.0);
				this.rfp[4] = Double.toString(watts);
				this.rfp[5] = p;
				break;
		}
		return this.rfp;
	}
			
	/**
	 * Used for the source number, ratio results and the pieces of the feet-inch and degree forms;
	 * its HTML output is rendered through Html.fromHtml in the result rows.
	 */
	public String formatNumber(String num) {
		// The function turns plain or E-notation numbers into grouped text with at most the
		// decimals setting of fraction digits. Very large or very small numbers are shown as HTML
		// "base×10^exp". The RF power text "undefined" is shown as it is.
		if (num.length() == 0 || num.equals(getString(R.string.undefined))) return num;
		
		// A leading point gets a zero so the integer-part checks below work: ".5" becomes "0.5".
		if (num.charAt(0) == '.') {
			num = "0" + num;
		}
		
		String e = "0";
		double base = 0;
		boolean sci = false;
		// Formatting drops a trailing point, so it is remembered here and point is appended at the
		// end.
		boolean endsWithPoint = num.endsWith(".");

		String decimal_format = ".";

		// Integers longer than 12 characters are rewritten in E form: "1234567890123" becomes
		// "1.234567890123E12", which is then shown as 1.2346×10^12 with decimals 4.
		if (!num.contains(".") && !num.contains("E") && num.length() > 12) {
			num = num.charAt(0) + "." + num.substring(1) + "E" + (num.length() - 1);
		}

		// A "0." followed by at least three zeros is rewritten in E form: "0.00012" counts 3
		// zeros, takes "1" as the first digit and becomes "1.2E-4"; all zeros give "0".
		if (num.contains(".") && num.substring(0, num.indexOf(".")).equals("0") && num.length() > 4) {
			if (num.startsWith("000", num.indexOf(".") + 1)) {

				num = num.substring(num.indexOf(".") + 1);
				int count = 0;
				String firstChar = "";

				for (int i = 0; i < num.length(); i++) {
					if (num.charAt(i) != '0') {
						firstChar = num.substring(i, i + 1);
						num = num.substring(i + 1);
						break;
					} else {
						count++;
					}
				}
				if (num.equals("")) num = "0";
				if (firstChar.equals("")) {
					num = "0";
				} else {
					num = firstChar + "." + num + "E-" + (count + 1);
				}
			}
		}

		// Double.toString writes values of 10^7 and up or below 10^-3 in E form, as the fuel,
		// audio and RF results can be, so E text is handled here too.
		if (num.contains("E")) {
			base = Double.parseDouble(num.substring(0, num.indexOf("E")));
		} 	

		// Exponents of E-4 and smaller stay scientific; E-1 to E-3 are expanded, e.g. "1.5E-3"
		// becomes 1.5 × 0.001, written as "0.0015".
		if (num.contains("E-")) {
			e = num.substring(num.indexOf("E") + 2);
			
			if (Integer.parseInt(e) > 3) {
				e = num.substring(num.indexOf("E") + 1);
				sci = true;
			} else {

				StringBuilder builder = new StringBuilder();
				for (int i = 1; i < Integer.parseInt(e); i++ ) {
					builder.append("0");
				}

				num = Double.toString(base * Double.parseDouble("0." + builder + "1"));
				base = 0;
			}
		} else if (num.contains("E")) {
			e = num.substring(num.indexOf("E") + 1);
			if (Integer.parseInt(e) > 11) {
				e = num.substring(num.indexOf("E") + 1);
				sci = true;
			} else {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < Integer.parseInt(e); i++ ) {
					builder.append("0");
				}

				num = Double.toString(base * Double.parseDouble("1" + builder));
				base = 0;
			}
		}

		// The pattern gets one "#" per fraction digit of num, capped at decimals, so trailing
		// zeros are dropped; a number without a point gets ".#".
		StringBuilder format = new StringBuilder(decimal_format);
		if (num.contains(decimal_format)) {
			int decimals = num.substring(num.indexOf(decimal_format) + 1).length();
			if (decimals > this.decimals) decimals = this.decimals;
			
			if (decimals == 0) {
				format.append("#");
			} else {
				for (int i = 0; i < decimals; i++) {
					format.append("#");
				}
			}
		} else {
			format.append("#");
		}

		decimal_format = format.toString();

		// The DecimalFormat built from the pattern uses the default locale's grouping and decimal
		// symbols and rounds half-even.
		NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

		if (nf instanceof DecimalFormat) {
			((DecimalFormat) nf).setDecimalSeparatorAlwaysShown(true);
			nf = new DecimalFormat("#,###" + decimal_format);
		}

		if (sci) {
			// Scientific results are HTML: the formatted base, then a small 10 with the exponent
			// as a superscript.
			return nf.format(base) + "×<small>10</small><sup><small>" + e + "</small></sup>";
		}

		if (endsWithPoint) {
			num = nf.format(Double.parseDouble(num)) + point; 
		} else {
			num = nf.format(Double.parseDouble(num));
		}

		return num;
	}

	/**
	 * Pairs array1[i] with array2[i] in one row each; array2 must be at least as long as array1,
	 * or the loop throws.
	 */
	public TwoTexts[] getData(String[] array1, String[] array2) {

		TwoTexts[] result = new TwoTexts[array1.length];

		for (int i = 0; i < array1.length; i++) {
            result[i] = new TwoTexts();
            result[i].setText1(array1[i]);
			result[i].setText2(array2[i]);
		}

		return result;    
	}

	
	/**
	 * Shows desc as HTML in the special_toast layout at the top centre for the long duration; the
	 * mode flag of Html.fromHtml exists only from API 24 (N), so older versions use the
	 * one-argument form.
	 */
	public void showLongToast(String desc) {
        LayoutInflater inflater = getLayoutInflater();
        
        View view_layout = inflater.inflate(R.layout.special_toast, findViewById(R.id.toast_layout_root));

        TextView toast_text = view_layout.findViewById(R.id.toast_text);
        toast_text.setTypeface(roboto);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			toast_text.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));
		} else {
			toast_text.setText(Html.fromHtml(desc));
		}
 
		// Any toast still showing is cancelled first, so toasts never queue up.
		if (toast != null) {
            toast.cancel();
            toast = null;
        }
		toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view_layout);
        toast.show();

    }

    /**
     * Consumes the first back key down and starts tracking it; repeats and other keys fall through
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only when the matching down event was tracked and not cancelled, then runs
     * onBackPressed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back closes the activity from any screen rather than going back one screen. Pending drag
     * orders are written first: categories under key 0 and units under type_position, updating a
     * saved row if one was loaded and inserting one otherwise.
     */
    @Override
    public void onBackPressed(){

		if (cat_moved) {
			StringBuilder newString = new StringBuilder();
			for (int i = 0; i < pos.length; i++) {
				newString.append(pos[i]);
				if (i < pos.length - 1) newString.append(",");
			}

			dh = new DatabaseHelper(this);
			if (cats_from_database) dh.updateConvCats(0, newString.toString());
			else dh.newConvCats(0, newString.toString());
			dh.close();

			cat_moved = false;
		}

		if (cat_list_moved) {
			StringBuilder newString = new StringBuilder();
			for (int i = 0; i < pos_from.length; i++) {
				newString.append(pos_from[i]);
				if (i < pos_from.length - 1) newString.append(",");
			}

			dh = new DatabaseHelper(this);
			if (list_from_database) dh.updateConvList(type_position, newString.toString());
			else dh.newConvList(type_position, newString.toString());
			dh.close();

			cat_list_moved = false;
		}
		
		// back_key "back" marks a result without a completed pick, although the result code is
		// still RESULT_OK.
		bundle.putString("back_key", "back");	
		Intent i = new Intent();
		i.putExtras(bundle);
		setResult(RESULT_OK, i);
		finish();
    }

	/**
	 * prefs_list1 is stored as a string and parsed to an int; prefs_checkbox2 turns on alphabetic
	 * ordering.
	 */
	public void getPrefs() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        decimals = Integer.parseInt(prefs.getString("prefs_list1", "4"));
		alphabetic = prefs.getBoolean("prefs_checkbox2", false);
	}

	/**
	 * Used for the Spanned row texts and the name arrays; the int version below is used for pos
	 * and pos_from.
	 */
	public static <T> void swap(T[] array, int i, int j) {
        final T temp = array[i];
        array[i] = array[j];
        array[j] = temp;
    }
	public static void swap(int[] array, int i, int j) {
        final int temp = array[i];
        array[i] = array[j];
        array[j] = temp;
    }

	// Click event for EACH refresh of the page, from the list of categories, to the actual
	// list of conversions, to a further list of conversions. The bundle of data for the
	// result intent is then prepared and returned to the calling activity.
	public void onClickEvent (int position) {
		// The activity steps through three screens on one instance, tracked by step: 1 shows
		// categories, 2 shows the units of the chosen category, 3 picks the target unit and
		// returns. step is only advanced after a list is built, so the reset button moves step
		// back once before rebuilding the same screen.
		if (step == 1) { // Select the correct list/category. New xml for each click. Still the same Activity.
			
			// Tapping a category leaves the category screen, so a pending drag order is saved here
			// as on back; pos {1,0,2,3} is written as "1,0,2,3".
			if (cat_moved) {
				StringBuilder newString = new StringBuilder();
				for (int i = 0; i < pos.length; i++) {
					newString.append(pos[i]);
					if (i < pos.length - 1) newString.append(",");
				}
	
				dh = new DatabaseHelper(this);
				if (cats_from_database) dh.updateConvCats(0, newString.toString());
				else dh.newConvCats(0, newString.toString());
				dh.close();
	
				cat_moved = false;
			}

			// The tapped row becomes its default index; with pos {2,0,1}, tapping row 0 stores
			// "2".
			bundle.putString("type_position", Integer.toString(pos[position]));
			type_position = pos[position];

			// Replacing the content view discards the old views, so header and reset_list are
			// looked up again in the new layout.
			setContentView(R.layout.convert_from);

			header = findViewById(R.id.convert_from); 
			header.setTypeface(roboto);
			reset_list = findViewById(R.id.reset_list);
			reset_list.setTypeface(roboto);
			reset_list.setOnClickListener(view -> {
				step--;
				ResetList(2);
			});

			SetupListItems();

		} else if (step == 2) { // Select the unit to convert from
			
			// A pending unit order is saved the same way, keyed by type_position.
			if (cat_list_moved) {
				StringBuilder newString = new StringBuilder();
				for (int i = 0; i < pos_from.length; i++) {
					newString.append(pos_from[i]);
					if (i < pos_from.length - 1) newString.append(",");
				}
	
				dh = new DatabaseHelper(this);
				if (list_from_database) dh.updateConvList(type_position, newString.toString());
				else dh.newConvList(type_position, newString.toString());
				dh.close();
	
				cat_list_moved = false;
			}

			// The default index of the tapped unit is the source unit.
			bundle.putString("from_position", Integer.toString(pos_from[position]));

			setContentView(R.layout.convert_to);

			header = findViewById(R.id.help_assist); 
			header.setTypeface(roboto);
			
			String[] array = new String[size];
			// The rows show the number that doComputations converts: the text after a first "[".
			String number = formatNumber(input.substring(input.indexOf("[") + 1));
			String bracket = "";
			String bracket_temp = "";
			String s = items[position];
			// For these categories, and for an RF power name without parentheses (dBm), the whole
			// unit name is used as its label. For the others, the text between the first "(" and
			// the last ")" is used as a short unit symbol.
			if (type_position == 18 || type_position == 19 || type_position == 31 || (type_position == 27 && !s.contains("("))) {
				bracket = " " + s;
			} else {
				bracket = " " + s.substring(s.indexOf("(") + 1, s.lastIndexOf(")"));
			}

			for(int i = 0; i < size; ++i) {
				s = items[i];
				// Unlike the source label above, currency (17) target labels use the whole name.
				if (type_position == 17 || type_position == 18 || type_position == 19 || type_position == 31 || (type_position == 27 && !s.contains("("))) {
					bracket_temp = " " + s;
				} else {
					bracket_temp = " " + s.substring(s.indexOf("(") + 1, s.lastIndexOf(")"));
				}
				
				// The source unit's own row shows N/A instead of a conversion.
				if (pos_from[i] == pos_from[position]) {
					array[i] = "N/A";
				} else if (pos_from[i] == 11 && type_position == 0) {		// feet + frac inches
					String result = doComputations (input, pos_from[position], pos_from[i]);			
					array[i] = number + bracket + " = " + result;
				} else if (pos_from[i] == 3 && type_position == 15) {		// degrees + minutes + seconds
					String result = doComputations (input, pos_from[position], pos_from[i]);			
					array[i] = number + bracket + " = " + result;
				} else {
					// Other rows read as the number, source label, "=", the converted number and
					// the target unit's label.
					String result = doComputations ( input, pos_from[position], pos_from[i]);			
					array[i] = number + bracket + " = " + formatNumber(result) + bracket_temp;
				}
			}

			// Sorted only when no saved order exists: names get the same leading-letter folding as
			// in SetupListItems, and the rows are then sorted by name with TwoTextsComparator.
			if (alphabetic && !list_from_database) {
				ArrayList<String> arrayList = new ArrayList<>();
				for (String element : items) {
					if (element.charAt(0) == 'Å') {
						arrayList.add("A" + element.substring(1));
					} else if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr") && element.charAt(0) == 'É') {
						arrayList.add("E" + element.substring(1));
					} else {
						arrayList.add(element);
					}
				}

				Collections.sort(arrayList, String.CASE_INSENSITIVE_ORDER);

				for (int i = 0; i < arrayList.size(); i++) {
					items[i] = arrayList.get(i);
				}

				resultRows = getData(items, array);
				Arrays.sort(resultRows, new TwoTextsComparator());

				// Accents dropped by the folding are put back on the shown names.
				for (TwoTexts row : resultRows) {
					if (row.getText1().contains("Angströms")) {
						row.setText1(row.getText1().replace("Angströms", "Ångströms"));
					} else if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr") && row.getText1().contains("Electron-volts")) {
						row.setText1(row.getText1().replace("Electron-volts", "Électron-volts"));
					}
				}
			} else {
				resultRows = getData(items, array);
			}
	
			recyclerView = findViewById(R.id.recycler_view);
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(mLayoutManager);
					
			recyclerView.setHasFixedSize(true);
			
			// convert_to is a freshly inflated layout, so its RecyclerView gets its divider only
			// here.
			DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
			divider.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider, null)));
			recyclerView.addItemDecoration(divider);

			// Row taps in ResultAdapter come back to onClickEvent, which after the increment below
			// is at step 3.
			recyclerView.setAdapter(new ResultAdapter(resultRows));

			step++;

		} else { // Select the second unit to convert to, that ends this Activity
			
			// The tapped row's default unit index is the target.
			bundle.putString("to_position", Integer.toString(pos_from[position]));
			
			// Currency names and rates are sent back only for currency; they may be the database
			// copies loaded in SetupListItems.
			if (type_position == 17) {
				bundle.putStringArray("currencies", currencies);
				bundle.putStringArray("rates", rates);
			}

			bundle.putBoolean("pasted", pasted);
			
			// The bundle now holds back_key "notback" with the category, source and target
			// indexes.
			Intent i = new Intent();
			i.putExtras(bundle);
			setResult(RESULT_OK, i);
			finish();
		}
	}

	// Each start of an item from the list of categories into the conversion lists. For example,
	// the conversion list of Distance units, Time units, etc. for the specific column index
	// "type_position".
	public void SetupListItems() {
		// Flags are cleared so a rebuild after a reset starts from the default order.
		list_from_database = false;
		cat_list_moved = false;
		reset_list.setVisibility(View.GONE);
		
		// Loads the default unit names of the category; index i here is the index doComputations
		// uses in the matching ratio table.
		switch (type_position) {

			case 0:
				items = getResources().getStringArray(R.array.distance);
				break;

			case 1:
				items = getResources().getStringArray(R.array.area);	
				break;
			
			case 2:
				items = getResources().getStringArray(R.array.volume);
				break;
				
			case 3:
				items = getResources().getStringArray(R.array.weight);
				break;

			case 4:
				items = getResources().getStringArray(R.array.density);
				break;

			case 5:
				items = getResources().getStringArray(R.array.speed);
				break;

			case 6:
				items = getResources().getStringArray(R.array.pressure);
				break;

			case 7:
				items = getResources().getStringArray(R.array.energy);
				break;

			case 8:
				items = getResources().getStringArray(R.array.power);
				break;

			case 9:
				items = getResources().getStringArray(R.array.frequency);
				break;

			case 10:
				items = getResources().getStringArray(R.array.magflux);
				break;

			case 11:
				items = getResources().getStringArray(R.array.viscosity);
				break;

			case 12:
				items = getResources().getStringArray(R.array.temperature);
				break;

			case 13:
				items = getResources().getStringArray(R.array.heat_transfer);
				break;

			case 14:
				items = getResources().getStringArray(R.array.time);
				break;

			case 15:
				items = getResources().getStringArray(R.array.angles);
				break;

			case 16:
				items = getResources().getStringArray(R.array.data);			
				break;

			case 17:
				// The currencies and their rates come either from the intent extras or,
				// failing that, from the database.

				if (currencies != null && currencies.length > 0) {
					items = new String[currencies.length];
					System.arraycopy(currencies, 0, items, 0, currencies.length);
					break;
				
				} else {
					try {
						List<String> currency_list;
						List<String> values_list;
				
						// Names and values are read as two lists and paired by index into
						// currencies and rates.
						dh = new DatabaseHelper(this);
						currency_list = dh.selectAllCurrencies();
						values_list = dh.selectAllCurrency_Values();

						currencies = new String[currency_list.size()];
						rates = new String[currency_list.size()];

						for (int i = 0; i < currency_list.size(); i++) {
							currencies[i] = currency_list.get(i);
							rates[i] = values_list.get(i);
						}

						dh.close();

					} catch (Exception e) {
						// Will catch on next execution block.
					}

					if (currencies != null) {
						items = new String[currencies.length];
						System.arraycopy(currencies, 0, items, 0, currencies.length);
					}
					// With no currencies at all, the network_error toast is shown and the activity
					// ends with back_key "back".
					if (currencies == null || currencies.length == 0) {
						showLongToast(getString(R.string.network_error));
						bundle.putString("back_key", "back");	
						Intent i = new Intent();
						i.putExtras(bundle);
						setResult(RESULT_OK, i);
						finish();
					}
				}

				break;

			case 18:
				items = getResources().getStringArray(R.array.fuel_efficiency);
				break;

			case 19:
				items = getResources().getStringArray(R.array.sound_audio);
				break;

			case 20:
				items = getResources().getStringArray(R.array.torque);			
				break;

			case 21:
				items = getResources().getStringArray(R.array.force);			
				break;

			case 22:
				items = getResources().getStringArray(R.array.radioactivity);			
				break;

			case 23:
				items = getResources().getStringArray(R.array.radiation_absorbed);			
				break;

			case 24:
				items = getResources().getStringArray(R.array.radiation_equivalent);			
				break;

			case 25:
				items = getResources().getStringArray(R.array.radiation_rate);			
				break;

			case 26:
				items = getResources().getStringArray(R.array.data_transfer_rate);			
				break;

			case 27:
				items = getResources().getStringArray(R.array.rf_power);			
				break;

			case 28:
				items = getResources().getStringArray(R.array.luminance);			
				break;

			case 29:
				items = getResources().getStringArray(R.array.illuminance);			
				break;

			case 30:
				items = getResources().getStringArray(R.array.electric_current);			
				break;

			case 31:
				items = getResources().getStringArray(R.array.blood_sugar);			
				break;

			case 32:
				items = getResources().getStringArray(R.array.volume_flow);			
				break;

			case 33:
				items = getResources().getStringArray(R.array.typography);			
				break;

		}

		if (items != null) {
			pos_from = new int[items.length];
			String check = "";
			// Saved unit order for this category, in the same comma-separated form as the category
			// order.
			dh = new DatabaseHelper(this);
			check = dh.selectConvList(type_position);
			dh.close();
			if (check.length() > 0) {
				list_from_database = true;
				reset_list.setVisibility(View.VISIBLE);
			}

			if (list_from_database) {
				String [] ranks = check.split(",");

				String[] temp = new String[items.length];
				boolean need_fix = false;

				// Same fill rule as for categories: saved indexes first, and rows past the saved
				// list keep their own index and set need_fix.
				for (int i = 0; i < items.length; i++) {
					if (i < ranks.length) {
						temp[i] = items[Integer.parseInt(ranks[i])];
						pos_from[i] = Integer.parseInt(ranks[i]);
					} else {
						temp[i] = items[i];
						pos_from[i] = i;
						need_fix = true;
					}
				}

				System.arraycopy(temp, 0, items, 0, items.length);

				if (need_fix) {
					StringBuilder newString = new StringBuilder();
					for (int i = 0; i < pos_from.length; i++) {
						newString.append(pos_from[i]);
						if (i < pos_from.length - 1) newString.append(",");
					}

					try {
						dh = new DatabaseHelper(this);
						dh.updateConvList(type_position, newString.toString());
						dh.close();
					} catch (Exception e) {
					}
				}
			} else {

				if (alphabetic) {
					ArrayList<String> arrayList = new ArrayList<>();
					for (String element : items) {
						// Å is folded for every locale and É only for French, before the
						// case-insensitive sort.
						if (element.charAt(0) == 'Å') {
							arrayList.add("A" + element.substring(1));
						} else if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr") && element.charAt(0) == 'É') {
							arrayList.add("E" + element.substring(1));
						} else {
							arrayList.add(element);
						}
					}
		
					Collections.sort(arrayList, String.CASE_INSENSITIVE_ORDER);

					// Maps each sorted name back to its default index by restoring Ångströms and,
					// in French, Électron-volts before comparing with the default names.
					for (int i = 0; i < arrayList.size(); i++) {
						for (int j = 0; j < items.length; j++) {
							if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
								if (arrayList.get(i).replace("Electron-volts", "Électron-volts").replace("Angströms", "Ångströms").equals(items[j])) {
									pos_from[i] = j;
									break;
								}	
							} else {
								if (arrayList.get(i).replace("Angströms", "Ångströms").equals(items[j])) {
									pos_from[i] = j;
									break;
								}
							}
						}
					}
				
					// The sorted names go back into items with those accents restored, keeping
					// items and pos_from row-aligned.
					for (int i = 0; i < arrayList.size(); i++) {
						if (arrayList.get(i).contains("Angströms")) {
							items[i] = arrayList.get(i).replace("Angströms", "Ångströms");
						} else if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr") && arrayList.get(i).contains("Electron-volts")) {
							items[i] = arrayList.get(i).replace("Electron-volts", "Électron-volts");
						} else {
							items[i] = arrayList.get(i);
						}
					}

				} else {					
					for (int i = 0; i < items.length; i++) {
						pos_from[i] = i;
					}
				}
			}

			Spanned[] myarray = new Spanned[items.length];	
			
			for (int i = 0; i < items.length; i++) {
				myarray[i] = Html.fromHtml(items[i]);
			}
	
			recyclerView = findViewById(R.id.recycler_view);
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(mLayoutManager);
					
			recyclerView.setHasFixedSize(true);
			
			// A new adapter replaces the category one on the convert_from layout's list.
			unitAdapter = new RecyclerAdapter(myarray);
			recyclerView.setAdapter(unitAdapter);
			if (divider != null) recyclerView.removeItemDecoration(divider);
			divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
			divider.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider, null)));
			recyclerView.addItemDecoration(divider);

			if (myItemTouchHelper != null) myItemTouchHelper.attachToRecyclerView(null);
			myItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
				@Override
				public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder target) {

					int fromPos = from.getAdapterPosition();
					int toPos = target.getAdapterPosition();

					// The same three-way swap as for categories, with pos_from as the index array.
					swap(myarray, fromPos, toPos);
					swap(pos_from, fromPos, toPos);
					swap(items, fromPos, toPos);
					unitAdapter.notifyItemMoved(fromPos, toPos);
					
					cat_list_moved = true;
					reset_list.setVisibility(View.VISIBLE);
	
					return false;
				}

				@Override
				public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {}
			});
						
			myItemTouchHelper.attachToRecyclerView(recyclerView);

			// size and step are set only after a list has been built, so onClickEvent's second step
			// has the row count it needs.
			size = items.length;
			step++;

		} else {
			// With no list loaded, the same network_error exit as for missing currencies.
			showLongToast(getString(R.string.network_error));
			bundle.putString("back_key", "back");	
			Intent i = new Intent();
			i.putExtras(bundle);
			setResult(RESULT_OK, i);
			finish();
		}
		
	}

	// This class exists for the main list generation
	private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {
		/**
		 * Held by reference, so the swaps in onMove reorder the texts this adapter binds.
		 */
		private final Spanned[] texts;
		
		RecyclerAdapter(Spanned[] texts) {
			this.texts = texts;
		}

		/**
		 * Each row view is its own click listener and passes its adapter position to onClickEvent,
		 * which acts according to step.
		 */
		public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			View myview;
			
			MyViewHolder(View v) {
				super(v);
				myview = v;
				myview.setOnClickListener(this);
			}
			
			@Override
			public void onClick(View view) {
				onClickEvent (getAdapterPosition());
			}
		}

		@NonNull
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because the RecyclerView adds the row view itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_layout, parent, false);
			return new MyViewHolder(view);
		}

		@Override 
		public void onBindViewHolder(MyViewHolder holder, final int position) {
			TextView textView = holder.myview.findViewById(R.id.text1);
    		textView.setTypeface(roboto);
    		textView.setText(texts[position]);
		}

		@Override
		public int getItemCount() {
			return texts.length;
		}
	}

	// Adapter for the list of conversion results; each row shows a unit and the input
	// converted to that unit.
	private class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

		private final TwoTexts[] items;

		ResultAdapter(TwoTexts[] items) {
			this.items = items;
		}

		public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			View myview;

			MyViewHolder(View v) {
				super(v);
				myview = v;
				myview.setOnClickListener(this);
			}

			@Override
			public void onClick(View view) {
				// A tap on a result row is the step 3 pick in onClickEvent.
				onClickEvent(getAdapterPosition());
			}
		}

		@NonNull
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
			return new MyViewHolder(view);
		}

		@Override 
		public void onBindViewHolder(MyViewHolder holder, final int position) {
    		
			TwoTexts item = items[position];
			
			// Null rows are left unbound; tt and bt are activity fields reused on each bind, and
			// views missing from the row layout are skipped.
			if(item != null) {
				Spanned one_text = Html.fromHtml(item.getText1());
				Spanned other_text = Html.fromHtml(item.getText2());
				
				tt = holder.myview.findViewById(R.id.toptext);
					
				bt = holder.myview.findViewById(R.id.bottomtext);
				
				if (tt != null){
					tt.setTypeface(roboto);
					tt.setText(one_text, TextView.BufferType.SPANNABLE);
				}
				if (bt != null) {
					bt.setTypeface(roboto);
					bt.setText(other_text, TextView.BufferType.SPANNABLE);
				}
			}
		}

		@Override
		public int getItemCount() {

			return items.length;
		}
	}

	/**
	 * Rows are sorted by unit name ignoring case, the order of the unit list.
	 */
	public static class TwoTextsComparator implements Comparator<TwoTexts> {

		/**
		 * Compares text1 only; rows with equal names keep their relative order because Arrays.sort
		 * on objects is stable.
		 */
		public int compare(TwoTexts first, TwoTexts second) {

			return first.getText1().compareToIgnoreCase(second.getText1());
		}
	}

}
