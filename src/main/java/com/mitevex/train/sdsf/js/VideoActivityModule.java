/*
 * Exposes the two video player screens to JavaScript as a React Native native module, and gives
 * the same JavaScript side access to a download and progress store. Most screen calls read the
 * activity that is current when the bridge call arrives and test whether it is a VideoActivity or
 * a VideoActivityCC. They then post the matching method onto that activity's UI thread; when there
 * is no current activity, or it matches neither test, those calls do nothing. A few calls skip the
 * type test and cast straight to VideoActivity. Download, list and progress calls go directly to
 * the PolyvLoadDbUtlis singleton: JSON strings from JavaScript are parsed with Gson, and query
 * results go back through React callbacks. The module keeps no fields, so every call works only
 * from its arguments, the current activity and the singleton.
 */
package com.mitevex.train.sdsf.js;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.mitevex.train.sdsf.Bean.PlayVideoProgress;
import com.mitevex.train.sdsf.MainActivity;
import com.mitevex.train.sdsf.greendao.ClassCourseRPBean;
import com.mitevex.train.sdsf.greendao.ClassInfo;
import com.mitevex.train.sdsf.greendao.VideoDownloadInfo;
import com.mitevex.train.sdsf.ui.VideoActivity;
import com.mitevex.train.sdsf.ui.VideoActivityCC;
import com.mitevex.train.sdsf.uitl.Logger;
import com.mitevex.train.sdsf.uitl.PolyvLoadDbUtlis;
import com.easefun.polyvsdk.PolyvBitRate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import java.util.List;

/**
 * Because nothing is cached here, a call made while no player screen is in front cannot reach a
 * player screen that was shown earlier; it only ever sees whatever getCurrentActivity returns at
 * that moment.
 */
public class VideoActivityModule extends ReactContextBaseJavaModule {
    /**
     * Passing the context up to the base class is what makes getCurrentActivity and the bridge
     * registration work for every method below.
     */
    public VideoActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name in NativeModules, so renaming it breaks
        // every caller on the JavaScript side, even though the Java class name is unchanged.
        return "VideoActivity";
    }

    @ReactMethod
    public void play(final String vid) {
        // React Native runs @ReactMethod bodies on its native-modules thread rather than the main
        // thread. That is why every call into a screen below goes through runOnUiThread instead of
        // being made directly; touching views from the bridge thread would fail. Only
        // VideoActivity is handled here, so the call is dropped on a VideoActivityCC screen.
        Activity activity = getCurrentActivity();
        if (null != activity && activity instanceof VideoActivity) {
            // The runnable runs later on the UI thread and casts the activity tested above, so the
            // call reaches that screen even if another one is in front by then.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).play(vid, PolyvBitRate.ziDong.getNum(), true, false);
                }
            });
        }
    }


    @ReactMethod
    public void setPlay() {
        // The two instanceof checks are separate ifs, and each one posts its own runnable only
        // when its test passes. So the call reaches whichever player class is current and is
        // dropped for any other screen. Most methods below repeat this shape.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setPlay();
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setPlay();
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setPause() {
        // Pause is posted, not run at once, so it takes effect only after any runnables already
        // queued on the UI thread by earlier bridge calls have run.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setPause();
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setPause();
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setOpenQuestion(final boolean open) {
        // The flag is captured as a final copy when the bridge call is made, so the screen
        // receives the value sent at that moment, even if JavaScript sends another value before
        // the runnable runs.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setOpenQuestion(open);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setOpenQuestion(open);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setIsSeekbarNoEnabel(final boolean isSeekbarNoEnabel) {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logs the flag at error level on every call, whatever its value; the
                        // ternary turns the boolean into the String that Log.e needs as its
                        // message. The same log is repeated in the VideoActivityCC branch.
                        Log.e("RM isSeekbarNoEnabel", isSeekbarNoEnabel ? "true" : "false");
                        ((VideoActivity) activity).setIsSeekbarNoEnabel(isSeekbarNoEnabel);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("RM isSeekbarNoEnabel", isSeekbarNoEnabel ? "true" : "false");
                        ((VideoActivityCC) activity).setIsSeekbarNoEnabel(isSeekbarNoEnabel);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setVid(final String vid, final String progress, final boolean isPLV) {
        // The vid, the progress string and the isPLV flag are forwarded unchanged; any parsing of
        // progress happens inside the screen, not here.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setVid(vid, progress, isPLV);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setVid(vid, progress, isPLV);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setToken(final String token) {
        Activity activity = getCurrentActivity();
        // Only VideoActivity accepts a token. When the current screen is a VideoActivityCC, the
        // token is silently discarded.
        if (null != activity && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setToken(token);
                }
            });
        }
    }

    @ReactMethod
    public void hideDownload() {
        Activity activity = getCurrentActivity();
        // As with setToken, a VideoActivityCC screen ignores this call, because only the
        // VideoActivity branch exists.
        if (null != activity && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).hideDownload();
                }
            });
        }
    }

    @ReactMethod
    public void setSvSuccess(final boolean success) {
        // The success flag goes to whichever player screen is current; neither branch checks the
        // value first.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setSvSuccess(success);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setSvSuccess(success);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void showNetworkTip() {
        // The tip is shown by the screen itself; this method only chooses which screen class
        // receives the call.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).showNetworkTip();
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).showNetworkTip();
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setImg(final String img) {
        Activity activity = getCurrentActivity();
        if (null != activity && activity instanceof MainActivity && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setImg(img);
                }
            });
        }
    }

    @ReactMethod
    public void setIma_play(final boolean show) {
        // The boolean is forwarded to both screen classes with the same meaning; no branch changes
        // or inverts it.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setIma_play(show);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setIma_play(show);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setplay_state(final boolean playing) {
        // Passes the playing flag on as it is; this module does not check it against the player's
        // actual state.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setplay_state(playing);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setplay_state(playing);
                    }
                });
            }

        }
    }

    @ReactMethod
    public void goplay(final String vid, final String progress, final boolean isPLV) {
        // Same arguments as setVid, but it calls goplay on the screen and logs the vid and target
        // progress first, inside the runnable, so the log line appears on the UI thread just
        // before the jump.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("点击视频item goplay" + vid + "跳转到的进度" + progress);
                        ((VideoActivity) activity).goplay(vid, progress, isPLV);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("点击视频item goplay" + vid + "跳转到的进度" + progress);
                        ((VideoActivityCC) activity).goplay(vid, progress, isPLV);
                    }
                });
            }
        }
    }

    /**
     * Like its neighbours, this calls the captured activity. The call reaches the instance that
     * passed the type test even if the foreground screen has changed by the time it runs.
     */
    @ReactMethod
    public void setMyClassId(final String myClassId) {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setMyClassId(myClassId);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setMyClassId(myClassId);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setmyClassCourseId(final String myClassCourseId) {
        // Each of the id setters from here down is a separate bridge call. So a screen that needs
        // several ids receives them in separate UI-thread posts, in the order JavaScript sent
        // them.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setmyClassCourseId(myClassCourseId);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setmyClassCourseId(myClassCourseId);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setmyClassCourseVideoId(final String myClassCourseVideoId) {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setmyClassCourseVideoId(myClassCourseVideoId);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setmyClassCourseVideoId(myClassCourseVideoId);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setaccountId(final String accountId) {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setaccountId(accountId);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setaccountId(accountId);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setdbNumber1(final String dbNumber1) {
        // The value arrives as a String and is handed over unchanged; nothing here converts it to
        // a number.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setdbNumber1(dbNumber1);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setdbNumber1(dbNumber1);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setTxtPlay(final String txt) {
        // Text is forwarded as received, including an empty string.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setTxtPlay(txt);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setTxtPlay(txt);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void getDownloadClassList(int userId, Callback callback) {
        // The activity is used only as a guard and is not passed on. When there is no current
        // activity the callback is never invoked, so the JavaScript side gets no answer at all
        // rather than an empty one. The query runs synchronously on the bridge thread.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassList(userId));
        }
    }


    @ReactMethod
    public void getDownloadClassDetail(String classId, Callback callback) {
        // Same guard as getDownloadClassList: the detail for classId comes back only while some
        // activity is current.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassDetail(classId));
        }
    }

    @ReactMethod
    public void downloadVideo(String userId, String videoInfo) {
        Logger.e("开始下载");
        Activity activity = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().add(userId, videoInfo, activity);
    }

    @ReactMethod
    public void addClassDetailInfo(String classDetailJson) {
        ClassInfo classInfo = new Gson().fromJson(classDetailJson, ClassInfo.class);
        PolyvLoadDbUtlis.getInstance().needAddClassDetailInfo(classInfo);
    }


    @ReactMethod
    public void startDownloadOne(String myClassCourseVideoId) {
        Logger.e("VideoActivityModule开始下载");
        Activity activity = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().startDownloadOne(myClassCourseVideoId, activity);
    }

    @ReactMethod
    public void stopAll(){
        Logger.e("暂停所有");
        PolyvLoadDbUtlis.getInstance().stopAll();
    }

    @ReactMethod
    public void stopDownload(String myClassCourseVideoId) {
        PolyvLoadDbUtlis.getInstance().stopDownloadVideo(myClassCourseVideoId);
    }

    @ReactMethod
    public void deleteDownload(String myClassCourseVideoId) {
        PolyvLoadDbUtlis.getInstance().deleteVideo(myClassCourseVideoId);
    }

    @ReactMethod
    public void setDownloadListener(String accountId) {
        Activity activity = getCurrentActivity();
        if (!TextUtils.isEmpty(accountId)) {
            PolyvLoadDbUtlis.getInstance().setDownloadListener(accountId,activity);
        }
    }

    @ReactMethod
    public void getDownloadVideoList(int myClassCourseId,Callback callback){
        Activity activity = getCurrentActivity();
        if (activity != null) {
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadVideoList(myClassCourseId));
        }

    }
    @ReactMethod
    public void getPolyvDownloadInfos(Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            callback.invoke(new Gson().toJson(PolyvLoadDbUtlis.getInstance().getPolyvDownloadInfos()));

        }
    }

    @ReactMethod
    public void updateVideoInfo(String videoDownloadJson) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // On a VideoActivityCC screen the update is skipped completely: nothing is parsed or
            // stored.
            if (activity instanceof VideoActivityCC) {
                return;
            }
            Logger.e(getName() + " updateVideoInfo", videoDownloadJson);
            VideoDownloadInfo videoDownload = new Gson().fromJson(videoDownloadJson, VideoDownloadInfo.class);
            // Looks up the stored rows by the id read from the parsed JSON. An empty list means
            // the loop below writes and sends nothing.
            List<VideoDownloadInfo> nowVideoInfo = PolyvLoadDbUtlis.getInstance().getVideoById(videoDownload.getMyClassCourseVideoId());
            // The same parsed object is reused on every pass: each pass stamps it with the
            // singleton's accountId and that row's stored state before writing. For example, with
            // two matching rows in states A and B, it is written first with A and then with B, and
            // a broadcast follows each write.
            for (int i = 0; i < nowVideoInfo.size(); i++) {
                videoDownload.setAccountId(PolyvLoadDbUtlis.getInstance().getAccountId());
                // The state is taken from the stored row, not from the JSON, so a state field sent
                // from JavaScript is overwritten before the write.
                videoDownload.setState(nowVideoInfo.get(i).getState());
                PolyvLoadDbUtlis.getInstance().updateData(videoDownload);
                PolyvLoadDbUtlis.getInstance().sendNewDownloadData();
            }
        }
    }

    @ReactMethod
    public void updateCourseData(String courseJson) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // As in updateVideoInfo, a VideoActivityCC screen causes an early return before any
            // parsing.
            if (activity instanceof VideoActivityCC) {
                return;
            }
            Log.e("保存进度", "保存课程进度：" + courseJson);
            PlayVideoProgress playVideoProgress = new Gson().fromJson(courseJson, PlayVideoProgress.class);
            // The course id is read from the nested attribute, then data, path of the parsed
            // payload, and all stored rows with that id are fetched.
            List<ClassCourseRPBean> classCourseRPBeans = PolyvLoadDbUtlis.getInstance().getCourseListByID(
                    playVideoProgress.getAttribute().getData().getCourseId());
            for (int i = 0; i < classCourseRPBeans.size(); i++) {
                ClassCourseRPBean classCourseRPBean = classCourseRPBeans.get(i);
                // The same learn rate is set on each matching row and each row is saved on its
                // own; with no matching rows nothing is saved.
                classCourseRPBean.setLearnSpeed(playVideoProgress.getAttribute().getData().getCourseLearnRate());
                PolyvLoadDbUtlis.getInstance().updateCourseData(classCourseRPBean);
            }
        }
    }

    @ReactMethod
    public void showToast(final String message, @Nullable final String pos) {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).showToast(message, pos);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).showToast(message, pos);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void showToast(final String message) {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).showToast(message);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).showToast(message);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void promptClose(final boolean close) {
        Activity activity = getCurrentActivity();
        // Only VideoActivity handles close prompts; a VideoActivityCC screen ignores the call.
        if (null != activity && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).promptClose(close);
                }
            });
        }
    }

    @ReactMethod
    public void timesCountdown(final int countdownPauseTime, final int countdownPlayTime) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // No instanceof test comes first: the cast is tried on any current activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The empty catch also swallows the ClassCastException thrown when the current
                    // screen is not a VideoActivity, so on any other screen the call simply does
                    // nothing.
                    try {
                        ((VideoActivity) activity).timesCountdown(countdownPauseTime, countdownPlayTime);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @ReactMethod
    public void setCaptureNumber(final int times, final int number) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same pattern as timesCountdown: any failure in the cast or in the screen's
                    // method is caught and dropped without a log.
                    try {
                        ((VideoActivity) activity).setCaptureNumber(times, number);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @ReactMethod
    public void changeMediaDirection(final int direction) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).changeMediaDirection(direction);
                }
            });
        }
    }

    @ReactMethod
    public void setStart() {
        Activity activity = getCurrentActivity();
        if (null != activity && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setStart();
                }
            });
        }
        if (null != activity && activity instanceof VideoActivityCC) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivityCC) activity).setContinueWithoutSeek();
                }
            });
        }
    }

    @ReactMethod
    public void showFaceConfirmDialog() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).showFaceConfirmDialog();
                }
            });
        }
    }

    @ReactMethod
    public void closeFaceConfirmDialog() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).closeFaceConfirmDialog();
                }
            });
        }
    }

    @ReactMethod
    public void goBack() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).onBackPressed();
                }
            });
        }
    }

    @ReactMethod
    public void setCCQuetionString(final String qjson) {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setCCQuetionString(qjson);
                    }
                });
            }
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setCCQuetionString(qjson);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setQAFlag(final Boolean ccQAFlag) {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setQAFlag(ccQAFlag);
                    }
                });
            }
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setQAFlag(ccQAFlag);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setVpos(final String vpos) {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setVpos(vpos);
                    }
                });
            }
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setVpos(vpos);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setContinue() {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).setContinue();
                    }
                });
            }
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).setContinue();
                    }
                });
            }
        }
    }

    @ReactMethod
    public void removeTime() {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof VideoActivityCC) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivityCC) activity).removeTime();
                    }
                });
            }
            if (activity instanceof VideoActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VideoActivity) activity).removeTime();
                    }
                });
            }
        }
    }

    @ReactMethod
    public void seekCC(final String backTime) {
        Activity activity = getCurrentActivity();
        if (null != activity && activity instanceof VideoActivityCC) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivityCC) activity).seekCC(backTime);
                }
            });
        }
    }

    @ReactMethod
    public void setContinueWithoutSeek() {
        Activity activity = getCurrentActivity();
        if (null != activity && activity instanceof VideoActivityCC) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivityCC) activity).setContinueWithoutSeek();
                }
            });
        }
        if (null != activity && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setStart();
                }
            });
        }
    }

    @ReactMethod
    public void setCCTitle(final String txt) {
        Activity activity = getCurrentActivity();
        if (null != activity && activity instanceof VideoActivityCC) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivityCC) activity).setCCTitle(txt);
                }
            });
        }
    }

    @ReactMethod
    public void setTokenAndStudyId(final String token, final String studyId) {
        Activity activity = getCurrentActivity();
        if (null != activity && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setTokenAndStudyId(token, studyId);
                }
            });
        }
    }
}
