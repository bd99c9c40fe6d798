/*
 * Keeps the local City table in step with the server and feeds the station picker.
 * isUpdate4StationMsg sends a version string and applies the returned changes row by row.
 * getStationList downloads the full list and bulk-inserts it on a background thread.
 * getLatestBeenStationList turns recently visited stations into City rows for the activity's
 * adapter. Both sync paths save the server's version under the key cityVersion, and every request
 * is handled on the main thread.
 */
package com.syretra.inception.module.trainstate.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.InitStationBean;
import com.syretra.inception.infrastructure.bean.LatestBeenStationBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.UpdateStationBean;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.infrastructure.persistence.entity.City;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.trainstate.SelectStationActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectStationPresenter {
    DiagramApi diagramApi = ApiFactory.create(DiagramApi.class);
    private SelectStationActivity activity;

    public SelectStationPresenter(SelectStationActivity activity) {
        this.activity = activity;
    }

    /**
     * Here activity stays null; getLatestBeenStationList and the update branch of
     * isUpdate4StationMsg read it, while getStationList does not.
     */
    public SelectStationPresenter() {
    }

    /**
     * 判断城市信息是否更新
     */
    public void isUpdate4StationMsg(String cityVersion) {
        diagramApi.isUpdate4StationMsg(cityVersion).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<UpdateStationBean>() {
                    @Override
                    public void onSuccess(ResponseData<UpdateStationBean> responseData) {
                        if (null != responseData && responseData.getData() != null) {
                            String version = responseData.getData().getVersion();
                            // The returned version is saved to the cityVersion preferences file
                            // before the update flag is checked, so it is written even when no
                            // changes follow; commit writes synchronously on the main thread.
                            SharedPreferences settings1 = UIUtils.getContext().getSharedPreferences("cityVersion", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings1.edit();
                            editor.putString("cityVersion", version);
                            editor.commit();
                            String isUpdate = responseData.getData().getIsUpdate();
                            // Only the exact lowercase string true applies changes; any other
                            // value, including null, leaves the table alone.
                            if ("true".equals(isUpdate)) {//更新城市信息
                                SPUtil.putString(activity, "cityVersion", version);
                                List<City> stationMessageList = new ArrayList<>();
                                // A null or empty change list means nothing is applied, even
                                // though the flag was set.
                                if (responseData.getData().getStationMessageViewList() != null && responseData.getData().getStationMessageViewList().size() > 0) {
                                    stationMessageList.addAll(responseData.getData().getStationMessageViewList());
                                    for (int i = 0; i < stationMessageList.size(); i++) {
                                        City bean = stationMessageList.get(i);
                                        // Each row's status picks the operation: normal inserts,
                                        // delete removes by id alone, and update rewrites the row,
                                        // while rows with any other status are skipped. Rows are
                                        // applied in list order, so a row listed twice ends in the
                                        // state set by its last operation.
                                        if ("normal".equals(bean.getStatus())) {//新增
                                            CityDao.insert(bean);
                                        } else if ("delete".equals(bean.getStatus())) {//删除
                                            CityDao.delete(bean.getId());
                                        } else if ("update".equals(bean.getStatus())) {//修改
                                            CityDao.update(bean);
                                        }
                                    }
                                }
                            }

                        }
                    }
                });
    }

    public void getLatestBeenStationList() {
        diagramApi.getLatestBeenStationList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<List<LatestBeenStationBean>>() {
                    @Override
                    public void onSuccess(ResponseData<List<LatestBeenStationBean>> responseData) {
                        // When the list is empty or missing, the adapter setup is skipped.
                        if (responseData.getData() != null && responseData.getData().size() > 0) {
                            List<LatestBeenStationBean> list = responseData.getData();
                            List<City> hasBeenCityList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                // Only the id and name are copied from each entry, so other City
                                // fields keep their defaults; the server's order is kept.
                                City city = new City();
                                city.setId(list.get(i).getStationId());
                                city.setName(list.get(i).getStationName());
                                hasBeenCityList.add(city);
                            }

                            activity.setUpHasBeenToCityAdapter(hasBeenCityList);
                        }
                    }
                });
    }

    /**
     * 获取城市信息
     */
    public void getStationList() {
        diagramApi.getStationList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<InitStationBean>() {
                    @Override
                    public void onSuccess(ResponseData<InitStationBean> responseData) {
                        // Unlike the incremental path, this writes through the static
                        // MainActivity.settings rather than opening the cityVersion file by name.
                        SharedPreferences.Editor editor = MainActivity.settings.edit();
                        editor.putString("cityVersion", responseData.getData().getVersion());
                        editor.commit();
                        // The list is captured by the AsyncTask below, so the inserts happen after
                        // this callback returns and off the main thread.
                        List<City> list = responseData.getData().getStationMessageViewList();

                        //子线程中插入数据库
                        new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] params) {
                                int BLOCKSIZE = 10;

                                if (list.size() > 0) {
                                    // 按块插入，最后一块可不足 BLOCKSIZE 条
                                    for (int j = 0; j * BLOCKSIZE < list.size(); j++) {
                                        // With 25 cities and BLOCKSIZE 10, j=0 inserts indexes 0-9
                                        // and j=1 inserts 10-19. j=2 inserts 20-24, because
                                        // Math.min caps the end at 25. j=3 stops because 30 is not
                                        // below 25.
                                        List<City> subList = list.subList(j * BLOCKSIZE, Math.min((j + 1) * BLOCKSIZE, list.size()));
                                        CityDao.insert(subList);
                                        // Thread.yield only hints that other threads may run
                                        // between blocks; it does not wait.
                                        Thread.yield();
                                    }
                                }
                                return null;
                            }

                        }.execute();

                    }
                });
    }

}
