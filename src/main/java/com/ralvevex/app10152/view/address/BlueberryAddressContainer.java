/*
 * Concrete address form that inflates the blueberry layout and validates the country spinner and
 * the three text fields. Each text validator also gets the TextInputLayout that wraps its field.
 */
package com.ralvevex.app10152.view.address;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.validation.CountryValidator;
import com.ralvevex.app10152.util.validation.EmptyEditTextValidator;
import com.ralvevex.app10152.util.validation.ValidationHelper;

public class BlueberryAddressContainer extends BaseAddressContainer
{
    
    public BlueberryAddressContainer(Context context)
    {
        super(context);
    }
    
    public BlueberryAddressContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public BlueberryAddressContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    int getLayoutRes()
    {
        return R.layout.address_inputs_blueberry;
    }
    
    @Override
    protected void init()
    {
        // Must come first so the fields and spinner that the validators wrap already exist.
        super.init();
        
        // These wrapper ids must exist in the blueberry layout; each wrapper is handed to the
        // validator for the field it contains.
        TextInputLayout cityLayout = (TextInputLayout) mRootView.findViewById(R.id.city_layout);
        TextInputLayout addressLayout = (TextInputLayout) mRootView.findViewById(R.id.address_layout);
        TextInputLayout zipCodeLayout = (TextInputLayout) mRootView.findViewById(R.id.zip_code_layout);
        // Validators are added in the order country, city, address, zip code. The country
        // validator gets the placeholder position so it can tell when no real country is chosen.
        mValidationHelper = new ValidationHelper()
                .add(new CountryValidator(mCountriesSpinner, NOTHING_SELECTED))
                .add(new EmptyEditTextValidator(cityLayout, mCityView, R.string.WRONG_CITY_VALIDATION))
                .add(new EmptyEditTextValidator(addressLayout, mAddressView, R.string.WRONG_ADDRESS_VALIDATION))
                .add(new EmptyEditTextValidator(zipCodeLayout, mZipCodeView, R.string.WRONG_ZIPCODE_VALIDATION));
    }
    
}
