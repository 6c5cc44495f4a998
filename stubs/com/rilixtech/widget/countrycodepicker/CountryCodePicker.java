// Stands in for the rilixtech CountryCodePicker library view (not served here): a spinner over a
// short list of countries; getSelectedCountryCode() gives the picked dialling code without '+'.
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

public class CountryCodePicker extends AppCompatSpinner {
    /**
     * Five countries only; the library lists every country.
     */
    private static final String[] NAMES = {"India", "United States", "United Kingdom", "Germany", "Brazil"};
    private static final String[] CODES = {"91", "1", "44", "49", "55"};

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] items = new String[CODES.length];
        for (int i = 0; i < CODES.length; i++) {
            items[i] = NAMES[i] + " +" + CODES[i];
        }
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items));
    }

    public String getSelectedCountryCode() {
        return CODES[getSelectedItemPosition()];
    }
}
