package agc.pleasure.TrendGraph;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Date;

/**
 * Stand-in for the maker's database library (not in this repository): reads samples of one tag
 * from a layer file (4-byte floats, one per sample) into data.
 */
public class LayeredDataBase {

  /** the samples read by the last getLayeredData */
  public float[] data;

  private String dataDirectory;
  private String[] indexNumOfLayer;
  private int[] sizeOfLayer;
  private int[] samplingTimeOfLayer;
  private Date initialDate;
  private int dataType;
  private int bufferSize;
  private ReadMinMaxFile readMinMaxFile;

  public LayeredDataBase() {
  }

  public void setDataDirectory(String dir) {
    dataDirectory = dir;
  }

  public void setIndexNumOfLayer(String[] dirs) {
    indexNumOfLayer = dirs;
  }

  public void setSizeOfLayer(int[] size) {
    sizeOfLayer = size;
  }

  public void setSamplingTimeOfLayer(int[] time) {
    samplingTimeOfLayer = time;
  }

  public void setInitialDate(Date date) {
    initialDate = date;
  }

  public void setDataType(int type) {
    dataType = type;
  }

  public void setDataBufferSize(int size) {
    bufferSize = size;
    data = new float[size];
  }

  public void setReadMinMaxFile(ReadMinMaxFile rmmf) {
    readMinMaxFile = rmmf;
  }

  /**
   * Reads bufferSize samples of tag from address on; samples outside the layer are -9999.
   */
  public void getLayeredData(String tag, int address, int layer) throws Exception {
    data = new float[bufferSize];
    Arrays.fill(data, -9999f);
    RandomAccessFile raf = new RandomAccessFile(new File(dataDirectory + indexNumOfLayer[layer], tag), "r");
    try {
      for (int i = 0; i < bufferSize; i++) {
        int a = address + i;
        if (a < 0 || a >= sizeOfLayer[layer]) continue;
        raf.seek(4L * a);
        data[i] = raf.readFloat();
      }
    } finally {
      raf.close();
    }
  }
}
