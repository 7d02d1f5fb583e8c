/*
 * Declares the POST endpoints. Each takes a prebuilt RequestBody and returns an Observable of the
 * BaseModel envelope, whose payload type the fastjson converter fills.
 */
package com.garnovik.gametool.base.mvp;

import com.garnovik.gametool.bean.ControlConfigBean;
import com.garnovik.gametool.bean.PhoneCleanInitBean;
import com.garnovik.gametool.bean.VipItemListBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's endpoints; each takes a JSON body and answers a BaseModel envelope.
 */
public interface ApiServer {

    @POST("api/controlConfig")
    Observable<BaseModel<ControlConfigBean>> controlConfig(@Body RequestBody body);

    @POST("api/phoneInit")
    Observable<BaseModel<PhoneCleanInitBean>> phoneInit(@Body RequestBody body);

    /**
     * The payload here is a Long; reportAdUser and createOrder declare Object, which leaves their
     * data untyped.
     */
    @POST("api/loadUserId")
    Observable<BaseModel<Long>> loadUserId(@Body RequestBody body);

    @POST("api/reportAdUser")
    Observable<BaseModel<Object>> reportAdUser(@Body RequestBody body);

    @POST("api/createOrder")
    Observable<BaseModel<Object>> createOrder(@Body RequestBody body);

    @POST("api/vipItemList")
    Observable<BaseModel<VipItemListBean>> vipItemList(@Body RequestBody body);
}
