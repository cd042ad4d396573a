/*
 * Compares a downloaded file list against local files by MD5, downloads the ones that differ, and
 * then relaunches the application. The constructor builds the form, creates the FtpUpdater around
 * the progress bar and status label, and starts checkForUpdates on a background thread. That
 * thread fetches config/filelist.xml, turns its nested elements into a JTree through buildTree,
 * and fills updateList with the mismatched files. The first Next click downloads and copies those
 * files on another thread and records failed copies in config/uplist. The button then reads
 * Relaunch, and the second click starts a new process and exits. markPath writes the statuses that
 * StatusTreeCellRenderer draws as icons.
 */
package unnamed;

import edu.stanford.ejalbert.BrowserLauncher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Update manager
 */
public class UpdateDialog extends javax.swing.JDialog {

	/**
	 * TreeItems of files whose local MD5 differs from the list, added by buildTree in document
	 * order and consumed by the download loop in onNext.
	 */
	private final ArrayList updateList = new ArrayList();
	private final FtpUpdater downloader;
	private JTree updateTree;
	/**
	 * Set only when updates are found; openLink ignores clicks while it is null, so the link works
	 * only after that point.
	 */
	private Cursor savedCursor;
	/**
	 * The root element's url attribute, shown as the link text and opened in a browser by
	 * openLink.
	 */
	private String updateUrl;

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Builds and shows the dialog on the event dispatch thread.
		java.awt.EventQueue.invokeLater(new Runnable() {

			public void run() {
				// not modal: the constructor shows it; no hidden owner frame to keep the program alive once it closes
				UpdateDialog dialog = new UpdateDialog(null, false);
				dialog.addWindowListener(new WindowCloseHandler(this));
				dialog.setVisible(true);
			}
		});
	}

    /** Creates new form UpdateDialog */
    public UpdateDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        this.setTitle("Checking for updates.");

        initComponents();

        // Must be created before checkForUpdates, whose thread uses it at once.
        downloader = new FtpUpdater(progressBar, statusLabel);

        // Returns immediately; the check runs on its own thread while the dialog is shown.
        checkForUpdates();

        this.setVisible(true);
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        westLabel = new javax.swing.JLabel();
        centerPanel = new javax.swing.JPanel();
        statusLabel = new javax.swing.JLabel();
        linkLabel = new javax.swing.JLabel();
        linkHintLabel = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        // Hidden until a check or a download is running.
        progressBar.setVisible(false);
        northPanel = new javax.swing.JPanel();
        northLabel = new javax.swing.JLabel();
        southPanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        nextButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        southLabel = new javax.swing.JLabel();
        eastLabel = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The blank text acts as a fixed side margin; eastLabel does the same on the right.
        westLabel.setText("            ");
        getContentPane().add(westLabel, java.awt.BorderLayout.BEFORE_LINE_BEGINS);

        centerPanel.setLayout(new javax.swing.BoxLayout(centerPanel, javax.swing.BoxLayout.PAGE_AXIS));

        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        centerPanel.add(statusLabel);

        linkLabel.setHorizontalAlignment(SwingConstants.CENTER);
        linkLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        linkLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                openLink(evt);
            }
        });
        centerPanel.add(linkLabel);

        linkHintLabel.setHorizontalAlignment(SwingConstants.CENTER);
        linkHintLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        centerPanel.add(linkHintLabel);

        centerPanel.add(progressBar);

        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        northPanel.setLayout(new java.awt.BorderLayout());

        getContentPane().add(northPanel, java.awt.BorderLayout.NORTH);

        northLabel.setText("<html><body><br> <br></body></html>");
        northPanel.add(northLabel, java.awt.BorderLayout.NORTH); // in the panel: beside it in NORTH it would hide the update list

        southPanel.setLayout(new javax.swing.BoxLayout(southPanel, javax.swing.BoxLayout.PAGE_AXIS));

        nextButton.setText("Next");
        // Stays disabled until checkForUpdates finds at least one file to update.
        nextButton.setEnabled(false);
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onNext(evt);
            }
        });

        buttonPanel.add(nextButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeDialog(evt);
            }
        });

        buttonPanel.add(cancelButton);

        southPanel.add(buttonPanel);

        southLabel.setText(" ");
        southPanel.add(southLabel);

        getContentPane().add(southPanel, java.awt.BorderLayout.SOUTH);

        eastLabel.setText("            ");
        getContentPane().add(eastLabel, java.awt.BorderLayout.AFTER_LINE_ENDS);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 424 x 256 window; on a 1920 x 1080 screen it is placed at (748, 412).
        setBounds((screenSize.width-424)/2, (screenSize.height-256)/2, 424, 256);
    }

    /**
     * Cancel, Close, OK and Relaunch Later all go here, since only the button text changes.
     */
    private void closeDialog(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
        this.dispose();
    }
    
    /**
     * One button drives two phases, chosen by its text: "Next" downloads the files and "Relaunch"
     * restarts the application.
     */
    private void onNext(java.awt.event.ActionEvent evt) {
        nextButton.setEnabled(false);
        linkLabel.setVisible(false);
        linkHintLabel.setVisible(false);

        File mainJar = null;
        boolean isMac = false;
        File macExec = null;

        // The search order for main.jar is the working directory, then dist/, then a depth-first
        // search of the whole working tree.
        if (nextButton.getText().equals("Relaunch")){
            mainJar = new File("main.jar");
            if (!mainJar.exists()){
                mainJar = new File("dist/main.jar");
                if (!mainJar.exists()){
                    mainJar = findMainJar(new File("."));
                }
            }
            if (mainJar == null) {
                showError(new FileNotFoundException("main.jar"));
                return;
            }

            if (System.getProperty("os.name").toLowerCase().matches(".*mac.*") && mainJar != null){
                // for mac OS X check if launched from .app bundle
                // if so - launch macExecutable file

                // MacOS folder
                File macOsFolder  = new File("main.jar").getAbsoluteFile().getParentFile();
                // Contents
                File contents = macOsFolder.getParentFile();
                // .app folder
                File appFolder = contents.getParentFile();

                // The executable path is built from the working directory's parent chain; it is
                // used only if the file exists there.
                macExec = new File(appFolder.getAbsoluteFile()
                        + File.separator + "MacOS"
                        + File.separator + "examEngine");

                if (macExec.exists())
                    isMac = true;
            }

            String[] params;
            if (isMac){
                // .app bundle
                params = new String[1];
                params[0] = macExec.getAbsoluteFile().toString();
            }
            else{
                params = new String[3];

                // Otherwise the java binary of the running Java installation starts the jar.
                params[0] = System.getProperty("java.home") + File.separator + "bin"
                        + File.separator + "java";
                params[1] = "-jar";
                params[2] = mainJar.toString();
            }
            try{
                Runtime.getRuntime().exec(params);
            }
            catch(Exception ex){
                showError(ex);
                return;
            }

            // Exits only after the new process was started; if starting fails, the dialog stays
            // open with the error shown.
            System.exit(0);
        }
        // The download phase runs off the event thread so the dialog keeps repainting while files
        // arrive.
        new Thread(){
            @Override
            public void run(){
                Properties propList = new Properties();
                Exception failure = null; // a file that could not be downloaded
                // One progress step per file in updateList.
                progressBar.setMaximum(updateList.size());
                int cnt = 0;

                statusLabel.setText("<html><body><center><p>Downloading updates.<p><p>Please wait.<p><p><p></center></body></html>");
                progressBar.setVisible(true);
                Iterator iterator = updateList.iterator();
                while (iterator.hasNext()) {
                    TreeItem curItem = (TreeItem) iterator.next();
                    try{
                        File file = downloader.downloadFile(curItem.getPath(), false);

                        // The item's slash-separated path is turned into a platform path relative
                        // to the working directory.
                        File targetFile = new File(curItem.getPath().replace('/', File.separatorChar));
                        try{
                            FileCopier.copyFile(file, targetFile);
                            // markPath also gives every ancestor folder status 2.
                            curItem.setStatus(2);
                            markPath(curItem.getNode(), 2);
                        }
                        catch(IOException ex){
                            // file could not be replaced now - remember it in the uplist
                            curItem.setStatus(3);
                            // Ancestors are overwritten on each file, so a folder shows the status
                            // of its last processed file. Example: if a/x fails to copy (3) and
                            // a/y then succeeds (2), folder a ends at 2.
                            markPath(curItem.getNode(), 3);

                            System.err.println("could not move " + file.getAbsoluteFile() + " -> "
                                    + targetFile.getAbsoluteFile() + "(" + ex.getMessage() + ")");
                            // Maps the downloaded file's absolute path to the absolute path it
                            // should replace.
                            propList.put(file.getAbsoluteFile().toString(), targetFile.getAbsoluteFile().toString());
                        }
                        updateTree.repaint();//refresh tree
                    } catch (Exception ex) {
                        // Only the latest download failure is kept; the loop goes on with the next
                        // file.
                        failure = ex;
                        System.err.println(ex.toString() + "\n" + ex.getMessage());
                        ex.printStackTrace();
                    }
                    progressBar.setValue(cnt++);
                }

                // uplist is written only when at least one copy failed, as key=value lines from
                // Properties.store.
                if (propList.size()>0){
                    try {
                        BufferedOutputStream out = new BufferedOutputStream(
                                new FileOutputStream(AppPaths.configPath + "uplist"));
                        propList.store(out, "files to updated");
                        out.close();
                    } catch (IOException ex) {
                        System.err.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }

                downloader.disconnect();
                // After a failure Next stays disabled, since it was turned off at the start of
                // onNext, and the error text replaces the status.
                if (failure != null) {
                    showError(failure);
                    return;
                }

                statusLabel.setText("<html><body><center><p>Updates downloaded successfully."
                    + "<p><p>Please press Relaunch to update application.</center></body></html>");
                progressBar.setVisible(false);

                // The next click on this button takes the Relaunch branch above.
                nextButton.setText("Relaunch"); // change next to relaunch
                nextButton.setEnabled(true);
                cancelButton.setText("Relaunch Later");
            }
        }.start();
    }
    
    private void checkForUpdates() {
        new Thread() {

            @Override
            public void run() {
                String filename = "config/filelist.xml";

                try {
                    statusLabel.setText("<html><body><center><p>Checking for updates.<p><p>Please wait.<p><p><p></center></body></html>");
                    progressBar.setVisible(true);

                    // Fetches the current file list before anything is compared.
                    File file = downloader.downloadFile(filename, false);

                    DOMParser parser = new DOMParser();
                    // Stops the parser from resolving external general and parameter entities that
                    // the downloaded XML might declare.
                    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    parser.parse(file.getAbsoluteFile().toString());
                    Document doc = parser.getDocument();

                    // The root item has an empty label and gets its node set, so markPath can
                    // update it like any other node.
                    TreeItem rootItem = new TreeItem("", "", false, 0, null);
                    DefaultMutableTreeNode top = new DefaultMutableTreeNode(rootItem);
                    rootItem.setNode(top);
                    // The path starts empty, so every file path in the list is relative to the
                    // working directory.
                    String path = "";
                    updateUrl = doc.getDocumentElement().getAttribute("url");
                    // Besides building the tree, this fills updateList and sets status 1 on
                    // folders that hold changed files.
                    buildTree(top, doc.getDocumentElement(), path);

                    updateTree = new JTree(top);
                    updateTree.setCellRenderer(new StatusTreeCellRenderer());
                    JScrollPane scrollPane = new JScrollPane(updateTree);

                    boolean showList = false;
                    // The list is shown only when the property is exactly "true".
                    if (AppProperties.getProperty("showuplist") != null
                            && AppProperties.getProperty("showuplist").equals("true")) {
                        showList = true;
                    }

                    if (showList) {
                        // getRowCount grows as rows expand, so the loop also reaches nested
                        // folders.
                        for (int i = 0; i < updateTree.getRowCount(); i++) updateTree.expandRow(i);
                        scrollPane.setPreferredSize(new java.awt.Dimension(0, 120));
                        northPanel.add(scrollPane, BorderLayout.CENTER);
                        // The dialog grows by the 120 px given to the list.
                        UpdateDialog.this.setSize(UpdateDialog.this.getWidth(), UpdateDialog.this.getHeight() + 120); // room for the list
                        UpdateDialog.this.validate();
                    }

                    progressBar.setVisible(false);
                    // At least one file differs from the list.
                    if (updateList.size() > 0) {
                        statusLabel.setText("<html><body><center><p>Updates found!"
                                + "<p><p>For detailed information about this update,"
                                + "<br>please click following link.</center></body></html>");

                        linkLabel.setText("<html><body><center><p><p><a href=\"" + updateUrl
                                + "\">" + updateUrl + "</a></center></body></<html>");

                        linkHintLabel.setText("<html><body><center><p><p>Please press Next"
                                + " to download updates.</center></body></html>");
                        // Storing the cursor also enables clicks in openLink.
                        savedCursor = linkLabel.getCursor();
                        linkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

                        nextButton.setEnabled(true);
                    } else {
                        statusLabel.setText("<html><body><center><p>No new updates available."
                                + "<p><p>The latest version is:<p><p>"
                                + AppProperties.getProperty("title") + "<p>"
                                + AppProperties.getProperty("version") + "</center></body></html>");
                        // With nothing to download, the connection is closed here because the
                        // download phase never runs.
                        downloader.disconnect();
                        nextButton.setVisible(false);
                        cancelButton.setText("     OK     ");

                    }
                } catch (Exception ex) {
                    // Any failure while downloading or parsing the list ends the check with the
                    // error shown.
                    showError(ex);
                }
            }
        }.start();
    }

    /**
     * Depth-first search in listFiles order; returns the first file named main.jar, or null when
     * there is none.
     */
    private File findMainJar(File root){
        File[] fl = root.listFiles();
        for (int i=0; i<fl.length; i++){
            File f = fl[i];
            if (f.isDirectory()){
                File found = findMainJar(f);
                if (found!=null)
                    return found;
            }
            else if(f.getName().equals("main.jar")){
                return f;
            }
        }
        return null;
    }

    /**
     * Stops the progress animation and shows the error in red; the Cancel button is relabeled
     * Close but keeps its close action.
     */
    private void showError(Exception ex) {
        progressBar.setIndeterminate(false);
        statusLabel.setForeground(Color.RED);
        statusLabel.setText("Error: " + ex.toString());
        System.err.println(ex.toString());
        ex.printStackTrace();
        // Only the label changes; the button still calls closeDialog.
        cancelButton.setText("Close");
    }

    private void buildTree(DefaultMutableTreeNode parent, Node xml, String path) {
        DefaultMutableTreeNode branch;
        if (xml.getNodeType() == Node.ELEMENT_NODE) {
            Node labelNode = xml.getAttributes().getNamedItem("label");
            Node md5Node = xml.getAttributes().getNamedItem("md5");

            // An element without a label, such as the root, adds no tree level, and its children
            // attach to the current parent.
            if (labelNode != null) {
                String label = labelNode.getNodeValue();
                path += label;
                TreeItem item = null;
                // Elements named "file" are compared by MD5; every other labeled element is
                // treated as a folder.
                if (xml.getNodeName().equals("file")) {
                    // check md5
                    String currentMd5 = "";

                    // When no local file exists, "" is compared with the listed MD5, so a missing
                    // file is always queued for download.
                    File file = new File(path);
                    if (file.exists()) {
                        currentMd5 = FileHasher.md5Hex(file);
                    }

                    if (currentMd5.equals(md5Node.getNodeValue())) {
                        item = new TreeItem(label, path, false, 0, parent);
                    } else {
                        // Marks every folder from the root down to the parent with status 1 before
                        // the changed file is added.
                        markPath(parent, 1);
                        item = new TreeItem(label, path, false, 1, parent);
                        updateList.add(item);
                    }
                } else {
                    // Folders end in "/" so their children's labels append directly; path is a
                    // local copy, so this affects only this element's children, not its siblings.
                    path += "/";
                    item = new TreeItem(label, path, true, 0, parent);
                }
                branch = new DefaultMutableTreeNode(item);
                parent.add(branch);
            } else {
                // Unlabeled elements pass through: their children attach to the current parent
                // node.
                branch = parent;
            }

        } else {
            return;
        }

        NodeList children = xml.getChildNodes();

        // Recurses into all children, passing the accumulated path down.
        for (int i = 0; i < children.getLength(); i++) {
            buildTree(branch, children.item(i), path);
        }
    }

    /**
     * getPath returns the nodes from the root down to this node, and each one gets the same
     * status, overwriting whatever it had before.
     */
    private void markPath(DefaultMutableTreeNode node, int status) {
        TreeNode[] nodes = node.getPath();
        for (int i = 0; i < nodes.length; i++) {
            DefaultMutableTreeNode curNode = (DefaultMutableTreeNode) nodes[i];
            TreeItem curItem = (TreeItem) curNode.getUserObject();
            curItem.setStatus(status);
        }
    }

    //open updates details in browser
    private void openLink(java.awt.event.MouseEvent evt) {
        // Clicks before updates are found do nothing, because savedCursor is still null then.
        if (savedCursor == null) {
            return;
        }

        linkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // The browser opens on its own thread so the event thread is not held up; failures are
            // only logged.
            new Thread() {

                @Override
                public void run() {
                    try {
                        BrowserLauncher launcher = new BrowserLauncher();
                        launcher.openURLinBrowser(updateUrl);
                    } catch (Exception ex) {
                        System.err.println(ex.getMessage());
                    }
                }
            }.start();
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }

        linkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
    
    /**
     * Swing components created in initComponents; statusLabel and progressBar are also passed to
     * the FtpUpdater in the constructor.
     */
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel northPanel;
    private javax.swing.JLabel eastLabel;
    private javax.swing.JLabel westLabel;
    private javax.swing.JLabel northLabel;
    private javax.swing.JLabel southLabel;
    private javax.swing.JPanel southPanel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel linkHintLabel;
    private javax.swing.JButton nextButton;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JLabel linkLabel;
    
}
