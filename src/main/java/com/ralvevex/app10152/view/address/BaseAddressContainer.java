/*
 * Builds an abstract vertical form with city, address and zip-code text fields and a country
 * spinner, using a layout that each subclass picks through getLayoutRes(). Every constructor calls
 * init(), which inflates that layout, looks up the fields and fills the spinner with the country
 * map's values behind a placeholder row at position 0. Country getters and setters convert between
 * spinner positions and the map's value order, shifting by one for that placeholder. Subclasses
 * must assign mValidationHelper in their init override, because areInputsValid() only delegates to
 * it.
 */
package com.ralvevex.app10152.view.address;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.adapter.NothingSelectedSpinnerAdapter;
import com.ralvevex.app10152.util.CountryCodeHelperKt;
import com.ralvevex.app10152.util.validation.BaseValidator;

import java.util.Map;

public abstract class BaseAddressContainer extends LinearLayout
{
    /**
     * Spinner position of the placeholder row; real countries occupy positions 1 and up.
     */
    protected static final int NOTHING_SELECTED = 0;
    
    protected EditText mCityView;
    protected EditText mAddressView;
    protected EditText mZipCodeView;
    protected AppCompatSpinner mCountriesSpinner;
    
    /**
     * Stays null until a subclass assigns it in init().
     */
    protected BaseValidator mValidationHelper;
    /**
     * The spinner order comes from this map's values() order. Both country() and
     * getPositionByCountry rebuild an array from it, so it must keep the same order for positions
     * to line up.
     */
    protected Map<String, String> mAvailableCountries;
    
    protected View mRootView;
    
    public BaseAddressContainer(Context context)
    {
        super(context);
        
        init();
    }
    
    public BaseAddressContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        init();
    }
    
    public BaseAddressContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        
        init();
    }
    
    /**
     * Runs inside the superclass constructor, so an override runs before the subclass's own field
     * initializers. Overrides must call super first so the views and spinner exist.
     */
    @CallSuper
    protected void init()
    {
        // Inflating with this as the root attaches the layout's children to this container and
        // returns this, so lookups on mRootView and on this find the same views.
        mRootView = inflate(getContext(), getLayoutRes(), this);
        setOrientation(LinearLayout.VERTICAL);
        
        mCityView = (EditText) mRootView.findViewById(R.id.city);
        mAddressView = (EditText) mRootView.findViewById(R.id.address);
        mZipCodeView = (EditText) mRootView.findViewById(R.id.zip_code);
        
        mAvailableCountries = CountryCodeHelperKt.getCountries();
        mCountriesSpinner = (AppCompatSpinner) findViewById(R.id.countries_spinner);
        // Adapter items follow the map's value order, which is the order the position arithmetic
        // below relies on.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(),
                                                                 android.R.layout.simple_list_item_1,
                                                                 mAvailableCountries.values().toArray(new String[0]));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        mCountriesSpinner.setPrompt(getResources().getString(R.string.SELECT_YOUR_COUNTRY));
        // The wrapped adapter is what shifts every country down one row, matching the placeholder
        // handling in country().
        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter =
                new NothingSelectedSpinnerAdapter(spinnerAdapter,
                                                  R.layout.country_spinner_item,
                                                  getContext(), getContext().getString(R.string.SELECT_YOUR_COUNTRY));
        mCountriesSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }
    
    /**
     * Whitespace-only input comes back as "", e.g. "  " → "".
     */
    private String getTrimmedText(EditText textView)
    {
        return textView.getText().toString().trim();
    }
    
    @LayoutRes
    abstract int getLayoutRes();
    
    public boolean areInputsValid()
    {
        return mValidationHelper.isValid();
    }
    
    /**
     * Expects a name that matches a map value, ignoring case; null, empty or unknown input selects
     * the placeholder.
     */
    public void setCountry(String country)
    {
        mCountriesSpinner.setSelection(getPositionByCountry(country));
    }
    
    public String country()
    {
        // Position 0 means no country was picked and yields "". Otherwise, e.g., position 3 reads
        // countriesArray[2], the third name.
        int countrySelectedPosition = mCountriesSpinner.getSelectedItemPosition();
        if (countrySelectedPosition == NOTHING_SELECTED) {
            return "";
        }
        String[] countriesArray = mAvailableCountries.values().toArray(new String[0]);
        // Spinner position 0 is the "nothing selected" placeholder
        String selectedCountryName = countriesArray[countrySelectedPosition - 1];
        return CountryCodeHelperKt.getCountryCode(selectedCountryName);
    }
    
    public void setCity(String city)
    {
        mCityView.setText(city);
    }
    
    public String city()
    {
        return getTrimmedText(mCityView);
    }
    
    public void setAddress(String address)
    {
        mAddressView.setText(address);
    }
    
    public String address()
    {
        return getTrimmedText(mAddressView);
    }
    
    public void setZipCode(String zipCode)
    {
        mZipCodeView.setText(zipCode);
    }
    
    public String zipCode()
    {
        return getTrimmedText(mZipCodeView);
    }
    
    /**
     * Linear case-insensitive search in which the first match wins; a match at array index 0 gives
     * spinner position 1.
     */
    private int getPositionByCountry(String country)
    {
        String[] countriesArray = mAvailableCountries.values().toArray(new String[0]);
        
        if (country == null || country.isEmpty()) {
            return NOTHING_SELECTED;
        }
        
        for (int pos = 0; pos < countriesArray.length; pos++) {
            if (countriesArray[pos].equalsIgnoreCase(country)) {
                return pos + 1;
            }
        }
        
        return NOTHING_SELECTED;
    }
    
}
