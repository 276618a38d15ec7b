/*
 * OkHttp callback for a PopSelectPerson request that hands each outcome to the person's handler. A
 * failure posts a ViewActionRunnable tagged 24, and a response posts its body text in a
 * TaskRunnable tagged 18.
 */
package com.belmevel.quatetor.pop;

import app.dispatch.ViewActionRunnable;
import app.dispatch.TaskRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PersonSelectCallback implements Callback { public final PopSelectPerson person; public PersonSelectCallback(PopSelectPerson person) { this.person = person; }
 @Override public final void onFailure(Call call, IOException e) {
 this.person.handler.post(new ViewActionRunnable(24, this)); }
 /**
  * The body is read into a string before posting, so only the string is passed to the handler.
  */
 @Override public final void onResponse(Call call, Response response) throws IOException { String json = response.body().string(); this.person.handler.post(new TaskRunnable(this, 18, json)); } }
