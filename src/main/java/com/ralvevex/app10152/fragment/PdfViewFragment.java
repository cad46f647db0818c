/*
 * Shows a remote PDF inside the menu activity. The host activity, reached as a MenuController on
 * attach, supplies the RequestManager and the brand colour. Once the view exists, the named file
 * is downloaded, written to local storage and loaded into a vertically scrolling PDFView, with a
 * spinner shown until the request ends either way. The download subscription is kept so it can be
 * released when the view is destroyed, and the title from the arguments is set again on each
 * resume.
 */
package com.ralvevex.app10152.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.util.ExternalFilePathUtilsKt;
import com.ralvevex.app10152.util.extension.SubscriptionKt;
import com.ralvevex.app10152.util.extension.android.ActivityKt;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.joanzapata.pdfview.PDFView;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Subscription;

import timber.log.Timber;

public class PdfViewFragment extends Fragment {

    public static final String TAG = PdfViewFragment.class.getSimpleName();
    /**
     * Every download is saved locally under this fixed file name, whichever file name was
     * requested.
     */
    public static final String BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf";

    private static final String PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA";
    private static final String TITLE_EXTRA = "TITLE_EXTRA";

    private MenuController mMenuController;
    private RequestManager mRequestManager;
    private Subscription mDownloadFileSubscription;

    /**
     * Both values travel in the argument bundle, so they survive the fragment being recreated;
     * onViewCreated reads pdfFileName and onResume reads the title.
     */
    public static PdfViewFragment newInstance(String pdfFileName, String title) {
        PdfViewFragment fragment = new PdfViewFragment();
        Bundle args = new Bundle();
        args.putString(PDF_FILE_NAME_EXTRA, pdfFileName);
        args.putString(TITLE_EXTRA, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
        // Taken here because onAttach runs before onViewCreated, which starts the download with
        // it.
        mRequestManager = mMenuController.getRequestManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CircularProgressView progressView = (CircularProgressView) view.findViewById(R.id.progressBar);
        progressView.setColor(mMenuController.getBrandColor());

        final PDFView pdfView = (PDFView) view.findViewById(R.id.pdfView);
        String pdfFileName = getArguments().getString(PDF_FILE_NAME_EXTRA);
        // The download starts each time a view is created, for example again after returning from
        // the back stack. The subscription is held so onDestroyView can release it.
        mDownloadFileSubscription = mRequestManager.downloadFile(pdfFileName, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // The body is written to local storage, and the returned path is opened as a File
                // and rendered with vertical swiping.
                File pdfFile = new File(ExternalFilePathUtilsKt.saveResponseToFile(getContext(), BUSINESS_TERMS_OF_USE_PDF, responseBody));
                pdfView.fromFile(pdfFile)
                        .swipeVertical(true)
                        .load();
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer message, String logTag) {
                // On failure only the spinner is hidden, and the PDF view stays empty.
                progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title comes back after another screen has changed it.
        getActivity().setTitle(getArguments().getString(TITLE_EXTRA));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the download so its callbacks stop working on the progress and PDF views of the
        // layout being torn down.
        SubscriptionKt.tryRxUnsubscribe(mDownloadFileSubscription);
    }
}
