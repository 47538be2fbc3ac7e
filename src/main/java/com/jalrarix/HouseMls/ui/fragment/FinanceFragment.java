/*
 * Inflates the finance landing screen and connects two of its views to other screens: the kehu
 * image opens MyFinanceCustomerActivity, and anjiedai_button opens ApplyLoanActivity. onCreateView
 * calls initData before it returns the view, so the views are looked up and their listeners
 * attached before the fragment is shown. No data is loaded and no state is kept apart from the
 * view references.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.finance.ApplyLoanActivity;
import com.jalrarix.HouseMls.ui.finance.MyFinanceCustomerActivity;

public class FinanceFragment extends Fragment {
    private ImageView kehu_imageview;
    private Button anjiedai_button, diyadai_button, zujindai_button;


    /**
     * Takes no arguments and sets none, so each call returns a new instance with nothing
     * configured.
     */
    public static FinanceFragment newInstance() {
        FinanceFragment frag = new FinanceFragment();

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates against the container without attaching to it, because the fragment manager
        // adds the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_finance, container, false);
        initData(view);
        return view;
    }

    /**
     * Despite its name, this only finds the views and attaches listeners; it reads no data.
     */
    private void initData(View view) {
        kehu_imageview = (ImageView) view.findViewById(R.id.kehu_imageview);
        anjiedai_button = (Button) view.findViewById(R.id.anjiedai_button);
        diyadai_button = (Button) view.findViewById(R.id.diyadai_button);
        zujindai_button = (Button) view.findViewById(R.id.zujindai_button);

        kehu_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the customer list with no extras, so that screen gets no state from this
                // fragment.
                Intent intent =new Intent(getActivity(),MyFinanceCustomerActivity.class);
                startActivity(intent);
            }
        });

        anjiedai_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the loan application screen, again with no extras.
                Intent intent=new Intent(getActivity(),ApplyLoanActivity.class);
                startActivity(intent);
            }
        });

        diyadai_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        zujindai_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
