/*
 * Builds one page of a four-page guide, choosing its layout from the type argument that
 * getInstance stores. Only the fourth page has a control: releasing its start button opens
 * LoginActivity, applies the host's start animation when both of its ids are positive, and
 * finishes the host, so back does not return to the guide. Any type other than 1 to 4 leaves view
 * null, and onCreateView returns null.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.user.LoginActivity;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.anim.AnimBean;

public class GuideFragment extends Fragment {

    /**
     * type is kept in the arguments bundle rather than in a field, so it survives the system
     * recreating the fragment.
     */
    public static GuideFragment getInstance(int type) {
        GuideFragment instance = new GuideFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // A missing key reads as 0, which matches no case.
        int type = getArguments().getInt("type");

        switch (type) {
            case 1:
                view = inflater.inflate(R.layout.layout_guide1, container, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.layout_guide2, container, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.layout_guide3, container, false);
                break;
            case 4:
                view = inflater.inflate(R.layout.layout_guide4, container, false);

                Button button = (Button) view.findViewById(R.id.btn_begin);
                button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The tap is handled here on touch instead of through a click listener:
                        // down shows the pressed colour, and up restores it and starts login.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ((Button) v).setTextColor(getResources().getColor(R.color.btn_guide_press));
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            ((Button) v).setTextColor(getResources().getColor(R.color.btn_guide));

                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            // Assumes the host is a BaseCommonActivity, and below a BaseActivity;
                            // a zero or negative id means no animation is set, so the default
                            // transition is kept.
                            AnimBean animBean = ((BaseCommonActivity) getActivity()).getStartAnim();
                            if (animBean != null && animBean.getIn() > 0 && animBean.getOut() > 0) {
                                ((BaseActivity) getActivity()).overridePendingTransition(animBean.getIn(), animBean.getOut());
                            }
                            getActivity().finish();
                        }

                        // Returning false leaves the event unconsumed, so the button's own touch
                        // handling still runs and it keeps receiving the up event of the gesture.
                        return false;
                    }
                });
                break;
        }

        return view;
    }
}
