/*
 * Concrete address form that inflates the substance layout and validates the country spinner and
 * the three text fields. Unlike the blueberry form, it passes no wrapper layout to the text
 * validators.
 */
package com.ralvevex.app10152.view.address;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.validation.CountryValidator;
import com.ralvevex.app10152.util.validation.EmptyEditTextValidator;
import com.ralvevex.app10152.util.validation.ValidationHelper;

public class SubstanceAddressContainer extends BaseAddressContainer
{
    public SubstanceAddressContainer(Context context)
    {
        super(context);
    }
    
    public SubstanceAddressContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public SubstanceAddressContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void init()
    {
        // Must run first so mCountriesSpinner and the text fields are set before being wrapped.
        super.init();
        
        // Null is passed where the blueberry form passes each field's TextInputLayout.
        mValidationHelper = new ValidationHelper()
                .add(new CountryValidator(mCountriesSpinner, NOTHING_SELECTED))
                .add(new EmptyEditTextValidator(null, mCityView, R.string.WRONG_CITY_VALIDATION))
                .add(new EmptyEditTextValidator(null, mAddressView, R.string.WRONG_ADDRESS_VALIDATION))
                .add(new EmptyEditTextValidator(null, mZipCodeView, R.string.WRONG_ZIPCODE_VALIDATION));
    }
    
    @Override
    int getLayoutRes()
    {
        return R.layout.address_inputs_substance;
    }
    
}
