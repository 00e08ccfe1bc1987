/*
 * Shows the driver's balance and transaction history, and lets the driver request a withdrawal.
 * When the view is created it binds its views and requests the history for the stored user's id. A
 * successful reply feeds one list to both the balance total (credits minus debits, cut to two
 * decimals) and the transaction list. The withdraw button opens a dialog that validates an amount
 * and posts it, and the server's message is shown as a toast. Pull to refresh runs the history
 * request again.
 */
package com.talnoria.tjr_driver.fragment;

import android.app.Activity;
import android.content.Context;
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

public class MyBalanceFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Activity mActivity;
    private View rootView;
    private RecyclerView recyclerView_balance_;
    private TextView tv_total_amount, tv_ab_title, tv_no_records;
    private Button btn_withdral;
    private LinearLayout layout_accept_reject, pick_layout;
    private ProgressBar progress_bar;
    private ModelUser mModelUser;
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The user is read once when the fragment is created, and every request sends its id as
        // driver_id, so onCreate must run before any request is made.
        mModelUser = new StorageUtil(mActivity).getUserInfo();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_balance_, container, false);
        setUI();
        // The history is requested on each view creation, so coming back to this fragment reloads
        // both the total and the list.
        getWithdrawkHistoryCall();
        return rootView;
    }

    /**
     * This request does not show the progress bar first; its reply only hides it, unlike
     * withdraw_call.
     */
    private void getWithdrawkHistoryCall() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driver_id", mModelUser.getId());
        MyApplication.getInstance().getAPIInterface().withdrawlHistory(hashMap).
                enqueue(new Callback<ResponseDataModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseDataModel> call, @NonNull Response<ResponseDataModel> response) {
                        // Hiding the bar here covers every reply, and notifyProgress(false, false)
                        // adds no toast.
                        notifyProgress(false, false);
                        if (response.isSuccessful()) {
                            ResponseDataModel data = response.body();
                            // An HTTP error, a missing body or a refused reply leaves the total
                            // and the list as they were, with no message.
                            if (data != null && data.isSuccess()) {
                                // The total is computed from the same list before it is handed to
                                // the adapter, so both always reflect one reply.
                                getTotal(data.getModelCredits());
                                setListData(data.getModelCredits());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseDataModel> call, @NonNull Throwable t) {
                        notifyProgress(false, true);
                    }
                });
    }

    /**
     * Binds the views and sets up the title bar and listeners
     */
    private void setUI() {
        // The title bar views belong to the host activity, not to rootView, so they are looked up
        // there; requireNonNull throws if the fragment is not attached.
        tv_ab_title = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);
        getActivity().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.VISIBLE);
        tv_ab_title.setText(getString(R.string.my_balance_caps));
        recyclerView_balance_ = rootView.findViewById(R.id.recyclerView_balance_);
        tv_total_amount = rootView.findViewById(R.id.tv_total_amount);
        btn_withdral = rootView.findViewById(R.id.btn_withdral);
        tv_no_records = rootView.findViewById(R.id.tv_no_records);
        progress_bar = rootView.findViewById(R.id.progress_bar);
        swipe_refresh_layout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(this);
        btn_withdral.setOnClickListener(this);
        // The progress bar starts hidden.
        notifyProgress(false, false);
    }

    /**
     * The dialog is shown before its Go button is wired; because it is cancelable, Back closes it
     * without sending anything.
     */
    private void withdrawlPopup() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_withdrawl_pop, null);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        AppCompatEditText edt_amount = view.findViewById(R.id.edt_amount);
        Button btnGO = view.findViewById(R.id.btnGO);
        btnGO.setOnClickListener(view1 -> {
            // The empty check runs before parsing, so parseAmount only ever receives non-empty
            // text.
            if (Objects.requireNonNull(edt_amount.getText()).toString().isEmpty()) {
                Toast.makeText(mActivity, getString(R.string.field_cannot_be_empty), Toast.LENGTH_LONG).show();
                return;
            }
            double amount = CommonMethods.parseAmount(Objects.requireNonNull(edt_amount.getText()).toString());
            // Zero and negative amounts are rejected and the dialog stays open, so the driver can
            // correct the value.
            if (amount <= 0) {
                Toast.makeText(mActivity, getString(R.string.amount_greater_than_zero), Toast.LENGTH_LONG).show();
                return;
            }
            withdraw_call(amount);
            // The dialog closes after withdraw_call returns, even when that call stopped early on
            // a missing connection.
            dialog.dismiss();
        });
    }

    private void withdraw_call(double amount) {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driver_id", mModelUser.getId());
        // The amount is sent as Java's double text, so an entry of 25 is sent as "25.0".
        hashMap.put("amount", "" + amount);
        // The bar stays visible until one of the callbacks hides it.
        notifyProgress(true, false);
        MyApplication.getInstance().getAPIInterface().creditWithdrawl(hashMap).
                enqueue(new Callback<DefaultResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {
                        notifyProgress(false, false);
                        // Success and refusal both show the server's message as a long toast, and
                        // an HTTP error or missing body shows the server-busy text. The balance is
                        // not requested again here.
                        if (response.isSuccessful()) {
                            DefaultResponse data = response.body();
                            if (data != null) {
                                if (data.isSuccess()) {
                                    showToast(data.getMessage(), true);
                                } else {
                                    showToast(data.getMessage(), true);
                                }
                            } else {
                                showToast(null, true);
                            }
                        } else {
                            showToast(null, true);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
                        // A network failure hides the bar and shows the short server-busy toast.
                        notifyProgress(false, true);
                    }
                });
    }

    /**
     * Click listener that opens the withdrawal popup
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // Only the withdraw button is handled here, and clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.btn_withdral:
                withdrawlPopup();
                break;
        }
    }

    /**
     * Each successful load builds a new adapter and layout manager, replacing the previous ones. A
     * one-column grid lays the rows out as a vertical list, and a null or empty list shows the
     * no-records text instead.
     */
    private void setListData(ArrayList<ModelCredit> modelCredits) {
        if (modelCredits != null && modelCredits.size() > 0) {
            TransactionsAdapter adapter = new TransactionsAdapter(mActivity, this, modelCredits, "balanceFragment");
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 1);
            recyclerView_balance_.setLayoutManager(mLayoutManager);
            recyclerView_balance_.setItemAnimator(new DefaultItemAnimator());
            recyclerView_balance_.setAdapter(adapter);
            recyclerView_balance_.setNestedScrollingEnabled(false);
            recyclerView_balance_.setVisibility(View.VISIBLE);
            tv_no_records.setVisibility(View.GONE);
        } else {
            tv_no_records.setVisibility(View.VISIBLE);
            recyclerView_balance_.setVisibility(View.GONE);
        }
    }

    /**
     * A null message falls back to the server-busy string, and isLonger chooses between
     * LENGTH_LONG and LENGTH_SHORT.
     */
    private void showToast(String message, boolean isLonger) {
        if (message == null) {
            message = mActivity.getString(R.string.msg_server_busy);
        }
        if (isLonger)
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    private void notifyProgress(boolean progress, boolean showToast) {
        // The null check covers calls made before setUI has bound the bar.
        if (progress_bar != null) {
            if (progress)
                progress_bar.setVisibility(View.VISIBLE);
            else
                progress_bar.setVisibility(View.GONE);
        }
        if (showToast) {
            showToast(null, false);
        }
    }

    @Override
    public void onRefresh() {
        getWithdrawkHistoryCall();
        // The swipe spinner is stopped as soon as the request is queued, not when its reply
        // arrives, and this path shows no progress bar.
        swipe_refresh_layout.setRefreshing(false);
    }

    /**
     * Amounts are added by type, and entries whose type matches neither constant are skipped, so a
     * null list gives a total of zero. Each amount goes through Double.parseDouble, which throws
     * on non-numeric text, and BigDecimal.valueOf then takes the double's shortest decimal form.
     * For example, credits 50 and 20.5 with a debit of 30.255 give 40.245, which is shown as
     * 40.24.
     */
    private void getTotal(ArrayList<ModelCredit> list) {
        // Summed as decimals, so ten credits of 0.10 give exactly 1.00 and not 0.9999999999999999.
        BigDecimal creditAmount = BigDecimal.ZERO;
        BigDecimal debitAmount = BigDecimal.ZERO;
        if (list != null) {
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index).getType().equals(Constant.CREDIT)) {
                    creditAmount = creditAmount.add(BigDecimal.valueOf(Double.parseDouble(list.get(index).getAmount())));

                } else if (list.get(index).getType().equals(Constant.DEBIT)) {
                    debitAmount = debitAmount.add(BigDecimal.valueOf(Double.parseDouble(list.get(index).getAmount())));

                }
            }
        }
        showTotal(creditAmount, debitAmount);
    }

    private void showTotal(BigDecimal credit, BigDecimal debit) {

        // The difference is cut to two decimals and put after the dollar_ string resource.
        tv_total_amount.setText(mActivity.getString(R.string.dollar_).
                concat(String.valueOf(truncateDecimal(credit.subtract(debit), 2))));
    }

    /**
     * Cuts toward zero rather than rounding: FLOOR is used for positive values and CEILING for
     * zero and negative ones. So 3.456 becomes 3.45, -3.456 becomes -3.45, and zero becomes 0.00.
     */
    private static BigDecimal truncateDecimal(BigDecimal x, int numberOfDecimals) {
        if (x.signum() > 0) {
            return x.setScale(numberOfDecimals, BigDecimal.ROUND_FLOOR);
        } else {
            return x.setScale(numberOfDecimals, BigDecimal.ROUND_CEILING);
        }
    }
}
