package com.velveza.dianbo.tools.avchat.bean;

import com.velveza.dianbo.network.entity.BaseResponse;

/**
 * Voice chat mode chosen by the server: function (100 = NIM AVChat, 101 = Agora) and version.
 */
public class ChatMode extends BaseResponse<ChatMode.DataBean> {

    public static class DataBean {
        private int function;
        private int version;

        public int getFunction() {
            return function;
        }

        public void setFunction(int function) {
            this.function = function;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
