package unnamed;

import java.io.IOException;

public interface RandomAccessWriter {

    /**
     * @param data   数据
     * @param offset 偏移
     * @param length 长度
     */
    void write(byte[] data, int offset, int length)
            throws IOException;

    void sync() throws IOException;

    /**
     * @param length 长度
     */
    void setLength(long length) throws IOException, IllegalAccessException;

    /**
     * 设置偏移量
     *
     * @param offset 偏移量
     */
    void seek(long offset) throws IOException, IllegalAccessException;

    void close() throws IOException;
}
