// Stand-in for the maker's com.zcx.helper library (not served): a multipart POST request, File fields sent as files.
package com.zcx.helper.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class AsyPostForm<T> extends AsyRequest<T> {

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    HttpURLConnection send(String address, List<Object[]> fields, boolean encode) throws IOException {
        String boundary = "AsyPostForm" + System.nanoTime();
        List<Object> parts = new ArrayList<>();
        for (Object[] field : fields) {
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"";
            if (field[1] instanceof File) {
                File file = (File) field[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                parts.add((head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes(UTF_8));
                parts.add(file);
                parts.add("\r\n".getBytes(UTF_8));
            } else {
                parts.add((head + "\r\n\r\n" + field[1] + "\r\n").getBytes(UTF_8));
            }
        }
        parts.add(("--" + boundary + "--\r\n").getBytes(UTF_8));
        long count = 0;
        for (Object part : parts) {
            count += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
        }
        HttpURLConnection connection = open(address);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setFixedLengthStreamingMode(count);
        OutputStream out = connection.getOutputStream();
        long[] sent = {0, -1};
        byte[] buffer = new byte[8192];
        for (Object part : parts) {
            if (part instanceof File) {
                InputStream in = new FileInputStream((File) part);
                try {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        write(out, buffer, n, sent, count);
                    }
                } finally {
                    in.close();
                }
            } else {
                write(out, (byte[]) part, ((byte[]) part).length, sent, count);
            }
        }
        out.close();
        return connection;
    }

    /** sent holds the bytes sent so far and the last percentage reported. */
    private void write(OutputStream out, byte[] bytes, int length, long[] sent, long count) throws IOException {
        out.write(bytes, 0, length);
        sent[0] += length;
        long percent = sent[0] * 100 / count;
        if (percent != sent[1]) {
            sent[1] = percent;
            progress(sent[0], count);
        }
    }
}
