/*
 * Fetches a named file from an FTP server into the temporary directory while driving a Swing
 * progress bar and status label. connect reads server, port, credentials and remote folder from
 * ConfigLoader, logs in and moves into that folder. downloadFile connects first if needed, so
 * remote names resolve against that folder. The progress bar's maximum and value are both counted
 * in 1024-byte blocks. disconnect logs out and closes the link, ignoring errors.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.Util;

/**
 * "FTP download" (using Java apache commons library)
 */
public class FtpUpdater {

    public FTPClient ftpClient;
    private final boolean verbose = false;
    private final int bufferSize = 1024;
	
    private final JProgressBar progressBar;
    private final JLabel statusLabel;
    
    public FtpUpdater(JProgressBar progress, JLabel status) {
    	statusLabel = status;
    	progressBar = progress;
    	ftpClient = new FTPClient();
    	ftpClient.setBufferSize(bufferSize); // commons-net 3 defaults to 0, which BufferedInputStream refuses
    }
    public void disconnect() {
        if( ftpClient.isConnected() ) {
            try {
                ftpClient.logout();
                ftpClient.disconnect();
            } catch( IOException f ) {
                // errors on disconnect are ignored
            }
        }
    }

    /**
     * Shows the progress bar as indeterminate until login and the folder change succeed; any
     * failure throws, and the bar is only switched back on success. Any problem reading the
     * configuration is reported as one IOException.
     */
    public void connect(boolean updateUI) throws Exception {
    	progressBar.setIndeterminate(true);
        final String server;
        final int port;
        final String username;
        final String password;
        final String downloadDir;
    	if (updateUI) {
           	statusLabel.setText("read configuration");
        }
        try{
	        ConfigLoader.loadDefaultConfig();
	        server = ConfigLoader.getFtpServer();
	        port = ConfigLoader.getPort();
	        username = ConfigLoader.getUsername();
	        password = ConfigLoader.getPassword();
	        downloadDir = ConfigLoader.getRemoteFolder();
        }
        catch(Exception e) {
        	e.printStackTrace();
        	throw new IOException("Could not read configuration file");
        }
        if (updateUI) {
        	statusLabel.setText("connecting to update server");
        }
        
        ftpClient.connect(server, port);
        // Passive mode makes the client open each data connection to a port the server offers.
        ftpClient.enterLocalPassiveMode();

        if(!ftpClient.login(username, password)) {
        	throw new IOException("Invalid username/password");
        }
        if( ! ftpClient.changeWorkingDirectory(downloadDir) ) {
            throw new IOException("remote folder not exists");
        }
        progressBar.setIndeterminate(false);
    }

    public File downloadFile(String remoteFileName, boolean updateUI) throws Exception {
        String baseName = remoteFileName;
        if( baseName.lastIndexOf("/") > 0 ) {
            baseName = baseName.substring(baseName.lastIndexOf("/"));
        }
        // The cast keeps a random suffix from 0 to 9999, so repeated downloads of one name usually
        // get different local files.
        String localName = baseName + (int)(Math.random() * 10000);
        File local = new java.io.File(System.getProperty("java.io.tmpdir") + java.io.File.separator + localName);
        
        if( ! ftpClient.isConnected() ) {
            connect(updateUI);
        }
        
    	if (updateUI) {
           	statusLabel.setText("download file: " + remoteFileName);
        }
        FTPFile[] files = ftpClient.listFiles(remoteFileName);
        if( files.length == 0 ) {
            throw new IOException("requested file " + remoteFileName + " is not found on server");
        }
        FTPFile remote = files[0];
        // Counted in 1024-byte blocks: a 5,000-byte file gives a maximum of 4.
        progressBar.setMaximum((int)(remote.getSize() / bufferSize));

        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(local));
        ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
        
        // The stream is read to the end before completePendingCommand, which the client needs in
        // order to finish the transfer and read its final reply.
        BufferedInputStream in = new BufferedInputStream(
                        ftpClient.retrieveFileStream(remoteFileName), ftpClient.getBufferSize());
        

        CopyStreamAdapter copyStreamAdapter = new CopyStreamAdapter() {
            // inherited method, overridden to report the bytes transferred
            public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
                try {
                        // Pauses 10 ms for each chunk reported, then sets the bar in the same
                        // block units: after 3,072 bytes it shows 3.
                        Thread.sleep(10);
                } catch(Exception e) {
                        System.err.println(e.getMessage());
                }
                progressBar.setValue((int) (totalBytesTransferred / bufferSize));
                }
        };

        org.apache.commons.net.io.Util.copyStream(
                in,
                out,
                ftpClient.getBufferSize(),
                CopyStreamEvent.UNKNOWN_STREAM_SIZE,
                copyStreamAdapter);

        in.close();
        out.close();
        // Only after both streams are closed can the server's transfer reply be read; a negative
        // reply fails the download.
        if( ! ftpClient.completePendingCommand() ) {
            throw new IOException("download of " + remoteFileName + " failed: " + ftpClient.getReplyString().trim());
        }

        // The copied byte count must equal the size from the server listing, else the download is
        // reported as invalid.
        if( local.length() != remote.getSize() ) {
            throw new IOException("invalid file size: " + local + ":"+ local.length() + " != " + remote + ":" + remote.getSize());
        }
        System.out.println("download file " + local + "; size = " + local.length() + "; md5= " + FileHasher.md5Hex(local));
        return local;
    }
}
