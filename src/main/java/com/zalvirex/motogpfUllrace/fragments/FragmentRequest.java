package com.zalvirex.motogpfUllrace.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvirex.motogpfUllrace.R;

/**
 * A form whose text is mailed as a request; an empty field is refused.
 */
public class FragmentRequest extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request, container, false);
        final EditText requestText = (EditText) view.findViewById(R.id.request_text);
        view.findViewById(R.id.request_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String request = requestText.getText().toString().trim();
                if (request.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.request_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.request_mail)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, request);
                startActivity(intent);
            }
        });
        return view;
    }
}
