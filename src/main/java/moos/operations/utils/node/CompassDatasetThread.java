/*
 * Compass update hook in which update(i) sets a translate of 0.25 on the i-th CompassDataset and
 * skips null entries.
 */
package moos.operations.utils.node;

import java.util.Vector;

import javax.swing.JFrame;

public class CompassDatasetThread extends DatasetThread {

    public CompassDatasetThread(Vector dataList, JFrame chart, DataDisplaySettings settings) {
        super(dataList, chart, settings);
    }
    
    protected void update(int i) {
      CompassDataset d = (CompassDataset)_dataList.elementAt(i);
      if (d != null) {
          d.setTranslate(0.25);
      }
    }
}
