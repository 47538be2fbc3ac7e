/*
 * Shows recording help fetched from the server. onCreateView binds the views and starts
 * VideoHlepTask, whose getVideoHelp call fetches the help and whose listener renders the returned
 * HTML into the TextView. The back button finishes the host activity.
 */
package com.jalrarix.HouseMls.ui.vedio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class VideoHelpFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_vedio_help, container, false);
		help = (TextView) v.findViewById(R.id.text_help);
		v.findViewById(R.id.back).setOnClickListener(this);

		// help is assigned above before the task starts, since the result listener writes into it.
		new VideoHlepTask().execute();
		return v;

	}

	private TextView help;

	class VideoHlepTask extends HasHeadAsyncTask<HelpBean> {

		public VideoHlepTask() {
			super(VideoHelpFragment.this.getActivity(), R.string.loading, new DealResultListener<HelpBean>() {

				@Override
				public void dealResult(HelpBean result) {
					// A null result leaves the text unchanged; Html.fromHtml turns the content's
					// markup into styled text.
					if (result != null) {
						help.setText(Html.fromHtml(result.getHelp_content()));
					}
				}
			}, new HelpBean());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Fetches the help through the application's shared API client.
			return MLSApplication.getInstance().getApi().getVideoHelp();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getActivity().finish();
			break;

		}

	}

}
