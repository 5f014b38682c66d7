/*
 * Shows one lesson row in the resource-download list. bind stores the context and the lesson JSON
 * and displays the lesson's name. A tap on the row's button joins the app's base URL and the
 * lesson's file path and opens the result with an ACTION_VIEW intent.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fudanpress.app.R;
import com.bravano.vvportal.BaseApplication;

import org.json.JSONObject;

public class BannerResourceDownloadListItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_resource_download_item_title)
    TextView itemTitleView;

    private Context context;
    private JSONObject item;



    public BannerResourceDownloadListItemHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        // This looks up the same id that ButterKnife.bind has just assigned, so the field ends up
        // holding the same view.
        itemTitleView = (TextView) itemView.findViewById(R.id.tv_resource_download_item_title);
    }


    public void bind(Context context, JSONObject item) {
        this.context = context;
        this.item = item;
        itemTitleView.setText(item.optString("name"));
    }


    /**
     * Must follow bind, which sets item and context. A base URL B and a file path P give the
     * address B/P. A lesson without lesson_file_url throws inside the try, as does a device with
     * no app for the address, so such a tap does nothing visible.
     */
    public void openFile() {
        try {
            String fileUrl = item.optJSONObject("lesson_file_url").optString("accessory_file_url");
            String url = BaseApplication.instance.appConfig.baseUrl + "/" + fileUrl;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_resource_download_list_item)
    public void onItemClick() {
        openFile();
    }
}
