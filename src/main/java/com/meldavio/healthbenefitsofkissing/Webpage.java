/*
 * Fragment for one chapter: onCreateView shows the title given to setText and loads the HTML asset
 * named by setChaptername into a WebView, so both setters must run before the view is created.
 * While attached, it registers itself with the host as a back listener. Back replaces it with a
 * new Main whose arguments carry the scroll offset under "Key".
 */
package com.meldavio.healthbenefitsofkissing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meldavio.healthbenefitsofkissing.backonfragment.BackButtonHandlerInterface;
import com.meldavio.healthbenefitsofkissing.backonfragment.OnBackClickListener;

/**
 * One chapter: its title over its file from the app's assets.
 */
public class Webpage extends Fragment implements OnBackClickListener {

    private BackButtonHandlerInterface backButtonHandler;
    private String chaptername;
    private String text;
    /**
     * Main's scroll offset when the card was tapped, handed back to the new Main on back.
     */
    private int position;

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Sets the chapter's title.
     */
    public void setText(String text) {
        this.text = text;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.webpage, container, false);
        ((TextView) v.findViewById(R.id.title)).setText(text);
        ((WebView) v.findViewById(R.id.webview)).loadUrl("file:///android_asset/" + chaptername + ".html");
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host implements BackButtonHandlerInterface, as
        // MainActivity does.
        backButtonHandler = (BackButtonHandlerInterface) context;
        backButtonHandler.addBackClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing the listener here means onBackClick only runs while the fragment is attached,
        // so getActivity is not null there.
        backButtonHandler.removeBackClickListener(this);
        backButtonHandler = null;
    }

    @Override
    public boolean onBackClick() {
        Main main = new Main();
        Bundle data = new Bundle();
        // Sent as a string, so an offset of 300 arrives as "300".
        data.putString("Key", String.valueOf(position));
        main.setArguments(data);
        // This replace detaches the fragment, and its onDetach removes the listener; returning
        // true stops MainActivity's loop so the activity stays open.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.replace, main).commit();
        return true;
    }
}
