/*
 * Turns two parallel lists, display names and values, into radio buttons and reports the value of
 * the checked button to the parent MatchFragment. onCreateView must run before show, because show
 * fills the group found there.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrarix.HouseMls.R;

import java.util.List;

/**
 * A row of single choices under MatchFragment (layout fragment_orderfragment): checking one, and
 * showing the choices (the first is checked), hands its value to MatchFragment.AcceptString.
 */
abstract class ChoiceFragment extends Fragment {
	private RadioGroup group;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_orderfragment, container, false);
		group = (RadioGroup) v.findViewById(R.id.choice_group);
		return v;
	}

	void show(List<String> names, final List<String> values) {
		// The old listener is detached first so that, while the group is rebuilt, it cannot report
		// from the previous values list.
		group.setOnCheckedChangeListener(null);
		group.removeAllViews();
		for (int i = 0; i < names.size(); i++) {
			RadioButton b = new RadioButton(getActivity());
			// Ids start at 1, so a checked id maps back as checkedId - 1. For example, the third
			// button has id 3 and reports values.get(2), and -1 (nothing checked) is skipped.
			b.setId(i + 1);
			b.setText(names.get(i));
			group.addView(b);
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup g, int checkedId) {
				if (checkedId > 0 && getParentFragment() instanceof MatchFragment) {
					((MatchFragment) getParentFragment()).AcceptString(values.get(checkedId - 1));
				}
			}
		});
		// Checking button 1 fires the listener just set, so the first value is reported as soon as
		// the choices appear. An empty list checks nothing and reports nothing.
		if (!names.isEmpty()) {
			group.check(1);
		}
	}
}
