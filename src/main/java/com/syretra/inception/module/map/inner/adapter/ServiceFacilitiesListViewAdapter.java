/*
 * Lists first-level facility groups, each row showing a group name above a nested grid of that
 * group's entries. The adapter can be built from a list alone, or from a full
 * ServiceFacilitiesBean. With a bean, it copies the group list and keeps the bean for its map
 * bounds and centre. getView gives each row a fresh MyGridViewAdapter. Tapping a nested cell
 * starts BDIndoorMapActivity with that entry's second-level list, its name as title, and the
 * bean's geofence and LatLng.
 */
package com.syretra.inception.module.map.inner.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.syretra.inception.R;
import com.syretra.inception.module.map.inner.BDIndoorMapActivity;
import com.syretra.inception.module.map.inner.bean.Geofence;
import com.syretra.inception.module.map.inner.bean.ServiceFacilitiesBean;
import com.syretra.inception.shared.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceFacilitiesListViewAdapter extends BaseAdapter{

    private Context mContext;

    /**
     * Set only by the bean constructor; it is the source of the map bounds and centre sent on a
     * tap.
     */
    private ServiceFacilitiesBean facilitiesBean;
    private ArrayList<ServiceFacilitiesBean.DataBean.FacilityServicesBean> facilityServicesList;

    /**
     * Keeps the caller's list itself, so changes the caller makes later show up after the next
     * refresh.
     */
    public ServiceFacilitiesListViewAdapter(Context context,ArrayList<ServiceFacilitiesBean.DataBean.FacilityServicesBean> facilityServicesList){

        mContext = context;
        this.facilityServicesList = facilityServicesList;
    }

    /**
     * Copies the bean's groups one by one into a new list, so the row count no longer follows
     * later changes to the bean's own list.
     */
    public ServiceFacilitiesListViewAdapter(Context context,ServiceFacilitiesBean bean){
        mContext = context;
        facilitiesBean = bean;

        facilityServicesList = new ArrayList<>();
        for (int i = 0 ; i < bean.getData().getFacilityServices().size() ; i ++){
            facilityServicesList.add(bean.getData().getFacilityServices().get(i));
        }
    }

    public int getCount() {
        return facilityServicesList.size();
    }


    public Object getItem(int position) {
        return facilityServicesList.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    /**
     * Rows are recycled through the ViewHolder stored as the view's tag, so the findViewById
     * lookups run only when a row is first inflated.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_service_facities_in_station,null);
            viewHolder.firstName = (TextView) convertView.findViewById(R.id.tv_first_name);
            viewHolder.mNoScrollGridView = (NoScrollGridView) convertView.findViewById(R.id.gv_service_in_station);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.firstName.setText(facilityServicesList.get(position).getFirstFacilityName());

        // A per-row copy of the group's entries; the listener below captures it, so a tap at index
        // i picks the same entry the nested grid shows at i.
        ArrayList<ServiceFacilitiesBean.DataBean.FacilityServicesBean.FirstFacilityListBean> firstFacilityList = new ArrayList<>();

        for (int i = 0 ; i < facilityServicesList.get(position).getFirstFacilityList().size() ; i ++){
            firstFacilityList.add(facilityServicesList.get(position).getFirstFacilityList().get(i));
        }
        // A new adapter and listener are set on every call, recycled rows included, so a reused
        // row never keeps the previous row's entries or click target.
        viewHolder.mNoScrollGridView.setAdapter(new MyGridViewAdapter(firstFacilityList));

        viewHolder.mNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Argument order is right-top longitude, right-top latitude, left-bottom
                // longitude, left-bottom latitude, all as strings. Built from the list alone (no
                // bean), the adapter has no bounds or centre, and both stay null.
                Geofence geofence = facilitiesBean == null ? null : new Geofence(
                        String.valueOf(facilitiesBean.getData().getRightTopLongitude()),
                        String.valueOf(facilitiesBean.getData().getRightTopLatitude()),
                        String.valueOf(facilitiesBean.getData().getLeftBottomLongitude()),
                        String.valueOf(facilitiesBean.getData().getLeftBottomLatitude()));
                // Baidu's LatLng takes latitude first, then longitude.
                LatLng latLng = facilitiesBean == null ? null : new LatLng(facilitiesBean.getData().getLatitude(), facilitiesBean.getData().getLongitude());

                // The tapped entry's second-level list goes in as a Serializable extra, and its
                // name becomes the map screen's title.
                mContext.startActivity(new Intent(mContext, BDIndoorMapActivity.class)
                        .putExtra("secondList", (Serializable) firstFacilityList.get(i).getSecondFacilityList())
                        .putExtra("geofence", geofence)
                        .putExtra("title",firstFacilityList.get(i).getSecondFacilityName())
                        .putExtra("LatLng", latLng));
            }
        });
        return convertView;
    }

    //设置viewHolder，加载内层的gridview
    class MyGridViewAdapter extends BaseAdapter{

        private ArrayList<ServiceFacilitiesBean.DataBean.FacilityServicesBean.FirstFacilityListBean> firstFacilityList;
        /**
         * Holds the list it is given without copying; the fresh copy that getView makes per row
         * keeps each nested grid's data apart.
         */
        public MyGridViewAdapter(ArrayList<ServiceFacilitiesBean.DataBean.FacilityServicesBean.FirstFacilityListBean> firstFacilityList) {
            this.firstFacilityList = firstFacilityList;
        }

        @Override
        public int getCount() {
            return firstFacilityList.size();
        }
        @Override
        public Object getItem(int position) {
            return firstFacilityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder gridViewHolder = null;
            if (convertView == null){
                gridViewHolder = new GridViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_in_station,null);
                gridViewHolder.secondName = (TextView) convertView.findViewById(R.id.tv_second_name);
                convertView.setTag(gridViewHolder);
            }else {
                gridViewHolder = (GridViewHolder) convertView.getTag();
            }
            gridViewHolder.secondName.setText(firstFacilityList.get(position).getSecondFacilityName());
            return convertView;
        }

        class GridViewHolder{
            TextView secondName;
        }
    }

    /**
     * Found once per inflated row and reused for every position that row later shows.
     */
    class ViewHolder{
        TextView firstName;
        NoScrollGridView mNoScrollGridView;
    }
}
