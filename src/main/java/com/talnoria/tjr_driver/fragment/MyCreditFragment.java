/*
 * Shows the driver's credit balance and history, and lets the driver buy credit from a dialog.
 * onCreateView reads the stored user, wires the views in setUI and requests the history at once.
 * The history reply goes to getTotal, which shows CREDIT entries minus DEBIT entries cut to two
 * decimals, and then to setListData, which lists the entries left after dropping REQUESTED ones.
 * The withdrawal button opens the buy dialog, whose amount goes to buyCredit, and pull-to-refresh
 * asks for the history again. Both network calls share one progress bar and error toast through
 * notifyProgress.
 */
package com.talnoria.tjr_driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.adapter.TransactionsAdapter;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.constants.Constant;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.ModelCredit;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResponseDataModel;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.CommonMethods;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCreditFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private TextView tv_ab_title, tv_total_amount, tv_no_records;
    private Button btn_withdral, btn_accept, btn_reject, btn_pickup, btn_iam_here;
    /**
     * Taken once in onCreate and used as the context for dialogs, toasts and StorageUtil
     * throughout.
     */
    private Activity mActivity;
    /**
     * Supplies the driver_id sent by both buyCredit and getCreditHistoryCall, so it must be set
     * before either runs.
     */
    private ModelUser mModelUser;
    private LinearLayout layout_accept_reject, pick_layout;
    private ProgressBar progress_bar;
    private RecyclerView recycler_view;
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before onCreateView so that the StorageUtil lookup and setUI have a context.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_credits, container, false);
        // Read before getCreditHistoryCall, which dereferences mModelUser for the driver id.
        mModelUser = new StorageUtil(mActivity).getUserInfo();
        setUI();
        // The history is fetched every time the view is created, for example when coming back to
        // this fragment.
        getCreditHistoryCall();
        return rootView;
    }

    private void setUI() {
        tv_total_amount = rootView.findViewById(R.id.tv_total_amount);
        tv_no_records = rootView.findViewById(R.id.tv_no_records);
        progress_bar = rootView.findViewById(R.id.progress_bar);
        swipe_refresh_layout = rootView.findViewById(R.id.swipe_refresh_layout);
        recycler_view = rootView.findViewById(R.id.recyclerView_balance_credit);
        btn_withdral = rootView.findViewById(R.id.btn_withdral);
        btn_withdral.setOnClickListener(this);
        // The list and the no-records text both start hidden; setListData shows exactly one of
        // them once data arrives.
        recycler_view.setVisibility(View.GONE);
        tv_no_records.setVisibility(View.GONE);
        swipe_refresh_layout.setOnRefreshListener(this);

        // The spinner starts hidden, but getCreditHistoryCall shows it again right after setUI
        // returns if the device is online.
        notifyProgress(false, false);
    }

    @Override
    public void onClick(View v) {

        // btn_withdral is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.btn_withdral:
                withdrawlPopup();
                break;
        }
    }

    private void withdrawlPopup() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the dialog's own window becomes the parent through
        // setView.
        View view1 = inflater.inflate(R.layout.dialog_withdrawl_pop, null);
        builder.setView(view1);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();

        final AppCompatEditText amount = view1.findViewById(R.id.edt_amount);
        TextView tv_title = view1.findViewById(R.id.tv_withdraw_title);
        Button btnGo = view1.findViewById(R.id.btnGO);

        // The withdrawal layout is reused for buying credit, so its button and title are
        // relabelled here.
        btnGo.setText(getString(R.string.buy_));
        tv_title.setText(getString(R.string.title_buy));

        if (dialog.getWindow() != null) {
            // A transparent window lets the layout's own background shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        btnGo.setOnClickListener(view -> {

            // The empty check runs first, so parseAmount is never given blank text.
            if (Objects.requireNonNull(amount.getText()).toString().isEmpty()) {
                Toast.makeText(mActivity, getString(R.string.field_cannot_be_empty), Toast.LENGTH_LONG).show();
            } else {

                double charge = CommonMethods.parseAmount(Objects.requireNonNull(amount.getText()).toString());
                // Zero and negative results are refused with a toast, and the dialog stays open so
                // the amount can be corrected.
                if (charge <= 0) {
                    Toast.makeText(mActivity, getString(R.string.amount_greater_than_zero), Toast.LENGTH_LONG).show();
                } else {
                    buyCredit(charge);
                    // The dialog closes only after a valid amount has been handed to buyCredit.
                    dialog.dismiss();
                }
            }


        });

    }

    private void buyCredit(double amount) {

        // An offline device gets an alert and no request, and the spinner is never shown.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("driver_id", mModelUser.getId());
        // The string comes from Double.toString, so an entered 25 is sent as "25.0".
        params.put("amount", amount + "");

        notifyProgress(true, false);


        MyApplication.getInstance().getAPIInterface().buyCredits(params).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {

                // The spinner hides on any HTTP reply; an error status or a success flag of false
                // shows no message at all.
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    DefaultResponse resp = response.body();
                    if (resp != null && resp.isSuccess()) {
                        // A successful purchase only shows the server's message and does not
                        // reload the history or the total.
                        Toast.makeText(mActivity, resp.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {

                // A transport failure hides the spinner and shows the generic server-busy toast.
                notifyProgress(false, true);
            }
        });

    }

    private void getCreditHistoryCall() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("driver_id", mModelUser.getId());

        notifyProgress(true, false);
        MyApplication.getInstance().getAPIInterface().getCreditHistory(params).enqueue(new Callback<ResponseDataModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDataModel> call, @NonNull Response<ResponseDataModel> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    ResponseDataModel resp = response.body();
                    if (resp != null && resp.isSuccess()) {
                        // getTotal runs first, on the full list, because setListData then removes
                        // REQUESTED entries from that same list in place.
                        getTotal(resp.getModelCredits());
                        setListData(resp.getModelCredits());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDataModel> call, @NonNull Throwable t) {
                notifyProgress(false, true);
            }
        });
    }

    private void setListData(ArrayList<ModelCredit> list) {
        // A reply without a list shows the no-records text, as an empty list does.
        if (list == null) {
            list = new ArrayList<>();
        }
        // The loop walks backwards so that removing an item does not shift the entries still to be
        // checked; removing index 3 of 5 leaves indexes 0 to 2 untouched.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getType().equals(Constant.REQUESTED)) {
                list.remove(i);
            }
        }

        if (list.size() > 0) {
            // A new adapter is built on every load, and it gets this fragment and the
            // "creditFragment" tag.
            TransactionsAdapter adapter = new TransactionsAdapter(mActivity, this, list, "creditFragment");
            // A grid with one span lays the items out as a plain vertical list.
            final GridLayoutManager gridLayoutManagermLatest = new GridLayoutManager(mActivity, 1);
            recycler_view.setLayoutManager(gridLayoutManagermLatest);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(adapter);
            // Nested scrolling is off so that the list scrolls together with its parent layout.
            recycler_view.setNestedScrollingEnabled(false);
            recycler_view.setVisibility(View.VISIBLE);
            tv_no_records.setVisibility(View.GONE);
        } else {
            tv_no_records.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }

    }

    private void showToast(String msg, boolean length_long) {
        if (msg == null) {
            // Every caller in this class passes null, so the message is always the server-busy
            // text.
            msg = mActivity.getString(R.string.msg_server_busy);
        }
        if (length_long) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void notifyProgress(boolean show, boolean showError) {
        // The null check lets notifyProgress be called safely before setUI has found the progress
        // bar.
        if (progress_bar != null) {
            if (show) {
                progress_bar.setVisibility(View.VISIBLE);
            } else {
                progress_bar.setVisibility(View.GONE);
            }
        }
        if (showError) {
            showToast(null, false);
        }
    }

    @Override
    public void onRefresh() {
        getCreditHistoryCall();
        // The swipe indicator stops at once, and the progress bar shows the request that is still
        // running.
        swipe_refresh_layout.setRefreshing(false);

    }

    private void getTotal(ArrayList<ModelCredit> creditList) {
        // Summed as decimals, so ten credits of 0.10 give exactly 1.00 and not 0.9999999999999999.
        BigDecimal totalCredits = BigDecimal.ZERO;
        BigDecimal totalDebit = BigDecimal.ZERO;

        if (creditList != null) {
            for (int i = 0; i < creditList.size(); i++) {
                // Entries whose type is neither CREDIT nor DEBIT add nothing to either total.
                if (creditList.get(i).getType().equals(Constant.CREDIT)) {
                    // BigDecimal.valueOf takes the double's shortest decimal form, so "0.1"
                    // becomes exactly 0.1. An amount that is not numeric throws
                    // NumberFormatException.
                    totalCredits = totalCredits.add(BigDecimal.valueOf(Double.parseDouble(creditList.get(i).getAmount())));
                } else if (creditList.get(i).getType().equals(Constant.DEBIT)) {
                    totalDebit = totalDebit.add(BigDecimal.valueOf(Double.parseDouble(creditList.get(i).getAmount())));
                }
            }
        }

        showTotal(totalCredits, totalDebit);
    }

    private void showTotal(BigDecimal totalCredits, BigDecimal totalDebit) {
        // For credits of 150.756 and debits of 50, the net is 100.756 and the view shows 100.75; a
        // net of -3.459 shows -3.45.
        tv_total_amount.setText(String.valueOf(truncateDecimal(totalCredits.subtract(totalDebit), 2)));
    }

    // Truncates towards zero: floor for positive values, ceiling otherwise.
    private static BigDecimal truncateDecimal(BigDecimal x, int numberofDecimals) {
        // A zero net takes the ceiling branch and still comes out as 0.00.
        if (x.signum() > 0) {
            return x.setScale(numberofDecimals, BigDecimal.ROUND_FLOOR);
        } else {
            return x.setScale(numberofDecimals, BigDecimal.ROUND_CEILING);
        }
    }

}
