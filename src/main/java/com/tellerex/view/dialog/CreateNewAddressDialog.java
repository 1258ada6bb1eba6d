/*
 * Collects a new address (city, state, phone and street text) and posts it through the shared
 * Presenter. The city is not typed: tapping it opens SelectCityShopDialog with this dialog as its
 * CitySelectedView, and onCitySelected writes the chosen name back. After a successful add the
 * dialog closes and calls the ShopCartAddressesRefreshView given to the constructor so the caller
 * can reload its list. A failure toasts the returned message and keeps the form open.
 */
package com.tellerex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.AddressModelResponse;
import com.tellerex.models.CityModel;
import com.tellerex.models.ShopAddressAddInput;
import com.tellerex.models.ShopAddressAddResponse;
import com.tellerex.network.interfaces.CitySelectedView;
import com.tellerex.network.interfaces.ShopAddressAddResultView;
import com.tellerex.network.interfaces.ShopCartAddressesRefreshView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.utilities.Prefs;

import java.util.Objects;

public class CreateNewAddressDialog extends Dialog implements View.OnClickListener, CitySelectedView {
    private Context context;
    private EditText state, phone_number, address;
    private TextView city;
    private CityModel cityModel;
    /**
     * Supplied by the caller and notified once per successful add.
     */
    private ShopCartAddressesRefreshView view;

    public CreateNewAddressDialog(Context context, ShopCartAddressesRefreshView view) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_create_new_address);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        this.context = getContext();
        this.view = view;

        findViewById(R.id.city).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        city = findViewById(R.id.city);
        state = findViewById(R.id.state);
        phone_number = findViewById(R.id.phone_number);
        address = findViewById(R.id.address);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Fields are read as they stand at tap time with no emptiness check, so blank
                // fields go out as empty strings, and any rejection comes back through
                // onLoadDataFailure. The city is sent as the displayed name, not as the stored
                // CityModel.
                ShopAddressAddInput addressAddInput = new ShopAddressAddInput();
                addressAddInput.setAddress(address.getText().toString());
                addressAddInput.setCity(city.getText().toString());
                addressAddInput.setPhone(phone_number.getText().toString());
                addressAddInput.setState(state.getText().toString());
                addressAddInput.setUserId(new Prefs(context).getMY_REFERENCE());
                Presenter.getInstance(context).executeAddressAdd(addressAddInput, new ShopAddressAddResultView() {
                    @Override
                    public void onLoadDataSuccess(ShopAddressAddResponse shopAddressAddResponse) {
                        dismiss();
                        Toast.makeText(context, "تم إضافة العنوان بنجاح", Toast.LENGTH_SHORT).show();
                        // Qualified with CreateNewAddressDialog.this because onClick's parameter,
                        // also named view, hides the field inside this method.
                        CreateNewAddressDialog.this.view.onShopCartAddressesRefreshView();

                    }

                    @Override
                    public void onLoadDataFailure(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadGetDataSuccess(AddressModelResponse addressModelResponse) {

                    }
                });
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.city:
                // Passing this makes the picker report its choice through onCitySelected.
                SelectCityShopDialog dialog = new SelectCityShopDialog(context, this);
                dialog.show();
                break;
        }
    }

    @Override
    public void onCitySelected(CityModel cityModel) {
        this.cityModel = cityModel;
        city.setText(cityModel.getName());
    }
}
