/*
 * Base callback that parses a JSON reply into BaseResponse and posts the matching delivery tasks
 * to the given handler. On success it reads the subclass's type argument by reflection and, when
 * it is a Class, converts a JSON object for onSuccess or a JSON array for onList; otherwise the
 * raw data goes to onSuccess. Failures from the server or from conversion arrive at onError. After
 * whichever task was chosen, DeliverResponseTask is always posted, and since both go to the same
 * handler, onResponse runs after the result callback.
 */
package com.belvalin.hs.healthcloud.common.async;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.hs.healthcloud.common.entity.BaseResponse;
import com.belvalin.hs.healthcloud.common.support.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class ResponseCallback<T> implements ResponseListener<T> {

  public void onStart() {

  }

  public void onProgress(long currentBytes, long totalBytes, boolean done) {

  }

  public void onResponse(BaseResponse response) {
    LogUtils.log("okhttp:response->" + response);
  }

  public void onList(List<T> list) {

  }

  public void onFinish() {

  }

  public void onComplete() {

  }

  /**
   * Must be given a handler for the thread where callbacks should run; parsing runs on the calling
   * thread.
   */
  public void dispatchResult(String result, Handler handler) {
    BaseResponse response = JSON.parseObject(result, BaseResponse.class);
    if (response.isSuccess()) {
      // Resolve the type argument T from the subclass declaration
      Type genType = getClass().getGenericSuperclass();
      // A named subclass of a generic subclass, such as class X extends ViewStateCallback<User>,
      // is not parameterized itself, so one level up is checked.
      if (!(genType instanceof ParameterizedType)) {
        genType = getClass().getSuperclass().getGenericSuperclass();
      }
      Class<T> type = null;
      if (genType instanceof ParameterizedType) {
        try {
          // A type argument that is a type variable or a parameterized type such as List<User>
          // throws here, leaving type null.
          type = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
        } catch (ClassCastException e) {
        }
        if (type == null) {
          // E.g. a plain new ViewStateCallback<User>(view) has superclass
          // ToastResponseCallback<T>, whose argument is a type variable, so data goes through
          // unconverted.
          handler.post(new DeliverDataTask(this, response));
        } else {
          try {
            if (response.data instanceof JSONObject) {
              T obj = JSON.toJavaObject((JSONObject) response.data, type);
              if (obj == null) {
                handler.post(new NullObjectFailureTask(this));
              } else {
                handler.post(new DeliverObjectTask(this, obj));
              }
            } else if (response.data instanceof JSONArray) {
              // The array is re-serialized to text and parsed again into a list of the type
              // argument.
              List<T> list = JSON.parseArray(response.data.toString(), type);
              if (list == null) {
                handler.post(new NullListFailureTask(this));
              } else {
                handler.post(new DeliverListTask(this, list));
              }
            } else {
              handler.post(new DeliverUnknownDataTask(this, response));
            }
          } catch (Exception e) {
            handler.post(new ParseFailureTask(this));
          }
        }
      } else {
        handler.post(new DeliverNoTypeDataTask(this, response));
      }
    } else {
      handler.post(new DeliverFailureTask(this, response));
    }
    // Posted on success and failure alike, always after the task chosen above.
    handler.post(new DeliverResponseTask(this, response));
  }
}
