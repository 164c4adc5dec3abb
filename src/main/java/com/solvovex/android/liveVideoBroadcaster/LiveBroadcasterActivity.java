package com.solvovex.android.liveVideoBroadcaster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovex.R;
import com.solvovex.android.core.utils.KeyboardUtils;
import com.solvovex.android.core.utils.ValidationRules;
import com.solvovex.android.core.view.BaseActivity;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.liveVideoBroadcaster.presenter.LiveBroadcastPresenter;
import com.solvovex.android.liveVideoBroadcaster.presenter.LiveBroadcasterActivityPresenter;
import com.solvovex.android.profile.model.LoggedUser;

import java.util.UUID;

/**
 * Seller's screen: a product form that opens a room on the server and, while the room is open, a
 * header with its sales count and the refresh and close actions. Nothing is filmed or streamed.
 */
public class LiveBroadcasterActivity extends BaseActivity<LiveBroadcastPresenter>
        implements LiveBroadcastView {

    private TextInputLayout productLayout;
    private TextInputLayout priceLayout;
    private TextInputLayout quantityLayout;
    private EditText title;
    private EditText product;
    private EditText price;
    private EditText quantity;
    private EditText discountMax;
    private Button openButton;
    private View form;
    private View header;

    /** The room last sent for creation; it is the open room once the server accepts it. */
    private Room openRoom;

    @NonNull
    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, LiveBroadcasterActivity.class);
    }

    @Override
    @NonNull
    protected LiveBroadcastPresenter createPresenter(@NonNull Context context) {
        return LiveBroadcasterActivityPresenter.newInstance(this, this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_broadcaster_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Vender ao vivo");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        productLayout = (TextInputLayout) findViewById(R.id.broadcast_product_layout);
        priceLayout = (TextInputLayout) findViewById(R.id.broadcast_price_layout);
        quantityLayout = (TextInputLayout) findViewById(R.id.broadcast_quantity_layout);
        title = (EditText) findViewById(R.id.broadcast_title);
        product = (EditText) findViewById(R.id.broadcast_product);
        price = (EditText) findViewById(R.id.broadcast_price);
        quantity = (EditText) findViewById(R.id.broadcast_quantity);
        discountMax = (EditText) findViewById(R.id.broadcast_discount_max);
        openButton = (Button) findViewById(R.id.broadcast_open_button);
        form = findViewById(R.id.broadcast_form);
        header = findViewById(R.id.broadcast_room_header);

        setFocusChangeListeners();
        openButton.setOnClickListener(__ -> onOpenRoomClicked());
        findViewById(R.id.broadcast_refresh_button).setOnClickListener(__ -> refreshSellsCount());
        findViewById(R.id.broadcast_close_button).setOnClickListener(__ -> onCloseRoomClicked());
        findViewById(R.id.broadcast_how_to_sell_button).setOnClickListener(__ ->
                startActivity(new Intent(this, WebViewHowToUse.class)));

        presenter.loadUser();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setFocusChangeListeners() {
        product.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                presenter.validateProductName(product.getText().toString());
            }
        });
        price.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                presenter.validateProductPrice(price.getText().toString());
            }
        });
        quantity.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                presenter.validateProductQuantity(quantity.getText().toString());
            }
        });
    }

    /**
     * Marks every bad field, then either reports the input error or sends the room. Price and
     * quantity follow the same whole-number rule the presenter uses; an empty title takes the
     * product name and an empty discount is 0.
     */
    private void onOpenRoomClicked() {
        String productText = product.getText().toString().trim();
        String priceText = price.getText().toString().trim();
        String quantityText = quantity.getText().toString().trim();
        String discountText = discountMax.getText().toString().trim();
        presenter.validateProductName(productText);
        presenter.validateProductPrice(priceText);
        presenter.validateProductQuantity(quantityText);

        boolean valid = ValidationRules.validateProductName(productText)
                && ValidationRules.validateProductQuantity(priceText)
                && ValidationRules.validateProductQuantity(quantityText)
                && (discountText.isEmpty() || discountText.matches("\\d{1,9}"));
        if (!valid) {
            setInputError();
            return;
        }
        String titleText = title.getText().toString().trim();
        openRoom = new Room(titleText.isEmpty() ? productText : titleText, productText, null,
                UUID.randomUUID().toString(), true, Integer.parseInt(priceText),
                Integer.parseInt(quantityText),
                discountText.isEmpty() ? 0 : Integer.parseInt(discountText));
        KeyboardUtils.hideKeyboard(this);
        presenter.createRemoteRoom(openRoom);
    }

    private void refreshSellsCount() {
        if (openRoom != null) {
            findViewById(R.id.broadcast_header_progress_bar).setVisibility(View.VISIBLE);
            presenter.setOrdersSoldInHeader(openRoom);
        }
    }

    /** The header leaves at once; the presenter reports only a failed close. */
    private void onCloseRoomClicked() {
        if (openRoom != null) {
            presenter.closeRemoteRoom(openRoom);
            openRoom = null;
        }
        header.setVisibility(View.GONE);
        form.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadUser(LoggedUser user) {
        String seller = user == null ? null
                : user.name() != null && !user.name().trim().isEmpty() ? user.name() : user.phone();
        ((TextView) findViewById(R.id.broadcast_seller)).setText(
                seller == null ? "" : "Vendedor: " + seller);
    }

    @Override
    public void setProductNameError() {
        productLayout.setError("Informe o produto");
    }

    @Override
    public void cleanProductNameError() {
        productLayout.setError("");
    }

    @Override
    public void setProductPriceError() {
        priceLayout.setError("Preço inválido");
    }

    @Override
    public void cleanProductPriceError() {
        priceLayout.setError("");
    }

    @Override
    public void setProductQuantityError() {
        quantityLayout.setError("Quantidade inválida");
    }

    @Override
    public void cleanProductQuantityError() {
        quantityLayout.setError("");
    }

    /**
     * Called by the presenter once the server accepted the room: the form is cleared and hidden,
     * and the open room's header takes its place.
     */
    @Override
    public void resetProductForm() {
        title.setText("");
        product.setText("");
        price.setText("");
        quantity.setText("");
        discountMax.setText("");
        // Hidden first: the focused field's focus-loss check runs here, and the errors it sets
        // on the empty text are then cleared.
        form.setVisibility(View.GONE);
        cleanProductNameError();
        cleanProductPriceError();
        cleanProductQuantityError();

        if (openRoom != null) {
            ((TextView) findViewById(R.id.broadcast_room_title)).setText(
                    "Sala aberta: " + openRoom.title() + " (" + openRoom.product() + ", R$ "
                            + openRoom.price() + ")");
            ((TextView) findViewById(R.id.broadcast_sells_count)).setText("Vendidos: 0");
            header.setVisibility(View.VISIBLE);
            // Posted, so it runs after the creation call's own hideLoading.
            header.post(this::refreshSellsCount);
        }
    }

    @Override
    public void showProgressBarProductForm() {
        findViewById(R.id.broadcast_progress_bar).setVisibility(View.VISIBLE);
        openButton.setEnabled(false);
    }

    @Override
    public void hideProgressBarProductForm() {
        findViewById(R.id.broadcast_progress_bar).setVisibility(View.INVISIBLE);
        openButton.setEnabled(true);
    }

    @Override
    public void setSellsCount(int soldTotal) {
        ((TextView) findViewById(R.id.broadcast_sells_count)).setText("Vendidos: " + soldTotal);
    }

    /** Ends every request: only the header's refresh progress is left to hide. */
    @Override
    public void hideLoading() {
        findViewById(R.id.broadcast_header_progress_bar).setVisibility(View.INVISIBLE);
    }

    @Override
    public void setInputError() {
        KeyboardUtils.hideKeyboard(this);
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
                "Preencha os dados corretamente!", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showConnectivityError() {
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.app_message_connectivity_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showGenericError() {
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.app_message_generic_error, Snackbar.LENGTH_SHORT).show();
    }
}
